package com.zenribex.perval.util;

/**
 * Checks on a price as text.
 */
public class PriceValidator {

	/** Digits only ("12"). */
	public static boolean isNumeric(String text) {
		return text != null && text.matches("\\d+");
	}

	/** Digits with a decimal part ("12.50"). */
	public static boolean isDecimal(String text) {
		return text != null && text.matches("\\d+\\.\\d+");
	}
}
