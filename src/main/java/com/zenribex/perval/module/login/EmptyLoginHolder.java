/*
 * Empty package-private class with no fields or methods.
 */
package com.zenribex.perval.module.login;

class EmptyLoginHolder {
}
