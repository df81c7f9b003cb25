/*
 * Wraps one value fixed at construction, with no setter.
 */
package com.zenribex.perval.common.model;

public class Holder<T>
{

    private T value;

    public Holder(T arg)
    {
        this.value = arg;
    }

    public T getValue()
    {
        return value;
    }
}
