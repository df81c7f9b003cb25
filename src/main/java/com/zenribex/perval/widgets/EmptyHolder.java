/*
 * An empty package-private class with no fields, methods or constructors.
 */
package com.zenribex.perval.widgets;

class EmptyHolder {
}
