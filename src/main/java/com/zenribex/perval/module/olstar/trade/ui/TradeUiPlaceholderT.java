/*
 * Declares another empty package-private class with no fields or methods.
 */
package com.zenribex.perval.module.olstar.trade.ui;

class TradeUiPlaceholderT {}
