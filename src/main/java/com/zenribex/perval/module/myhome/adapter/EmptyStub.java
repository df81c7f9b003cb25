/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zenribex.perval.module.myhome.adapter;

class EmptyStub {
}
