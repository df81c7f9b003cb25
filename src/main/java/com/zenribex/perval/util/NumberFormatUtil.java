package com.zenribex.perval.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.zenribex.perval.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Numbers as the app shows them, and the colours and icons that go with them.
 */
public class NumberFormatUtil {

	/**
	 * value rounded half up to scale decimals; withSign puts "+" before a positive value.
	 * format(2, 1.005, true) is "+1.01".
	 */
	public static String format(int scale, double value, boolean withSign) {
		String text = new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
		return withSign && value > 0 ? "+" + text : text;
	}

	/**
	 * Red for a rise, green for a fall, grey for no change.
	 */
	public static int getRateColor(Context context, double rate) {
		int res = rate > 0 ? R.color.card_rate_up : rate < 0 ? R.color.card_rate_down : R.color.card_rate_flat;
		return ContextCompat.getColor(context, res);
	}

	/**
	 * The arrow of a rise (up) or of a fall or no change (down).
	 */
	public static int getRiseFallIcon(double value) {
		return value > 0 ? R.drawable.ic_account_rise : R.drawable.ic_account_fall;
	}

	/**
	 * The medal of the first three places (position 0 to 2).
	 */
	public static int getRankIcon(int position) {
		switch (position) {
			case 0:
				return R.drawable.ic_card_rank_1;
			case 1:
				return R.drawable.ic_card_rank_2;
			default:
				return R.drawable.ic_card_rank_3;
		}
	}

	/**
	 * Text colour of a ranked value: gold, silver and bronze for the first three places, dark grey
	 * after.
	 */
	public static int getRankColor(int position) {
		switch (position) {
			case 0:
				return 0xffd4a017;
			case 1:
				return 0xff8a94a6;
			case 2:
				return 0xffb8733a;
			default:
				return 0xff333333;
		}
	}

	/**
	 * A count or an amount, large ones in units: below ten thousand with scale decimals, from ten
	 * thousand in 万 and from a hundred million in 亿, with unitScale decimals. format(123456, 0, 2)
	 * is "12.35万".
	 */
	public static String format(double value, int scale, int unitScale) {
		double abs = Math.abs(value);
		if (abs >= 100000000d) {
			return format(unitScale, value / 100000000d, false) + "亿";
		}
		if (abs >= 10000d) {
			return format(unitScale, value / 10000d, false) + "万";
		}
		return format(scale, value, false);
	}

	/**
	 * The card page header's background for a rise, a fall or no change.
	 */
	public static int getBackgroundRes(double rate) {
		return rate > 0 ? R.drawable.bg_card_rate_up : rate < 0 ? R.drawable.bg_card_rate_down : R.drawable.bg_card_rate_flat;
	}

	/**
	 * The arrow beside a price for a rise, a fall or no change.
	 */
	public static int getChangeIconRes(double rate) {
		return rate > 0 ? R.drawable.ic_card_rate_up : rate < 0 ? R.drawable.ic_card_rate_down : R.drawable.ic_card_rate_flat;
	}
}
