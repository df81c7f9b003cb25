package com.zenribex.perval.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times from the server as the app shows them.
 */
public class DateUtil {

	/**
	 * time (milliseconds, or yyyyMMddHHmmss digits) in pattern ("yyyy-MM-dd HH:mm"); text that is
	 * no time comes back as it is.
	 */
	public static String formatDate(String time, String pattern) {
		Date date = null;
		if (time != null && time.matches("\\d+")) {
			date = time.length() == 14 ? parse(time, "yyyyMMddHHmmss") : new Date(Long.parseLong(time));
		}
		return date == null ? time : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/**
	 * How long ago time (written in pattern) was: 刚刚, N分钟前, N小时前 within a day, else its date
	 * (MM-dd HH:mm this year, yyyy-MM-dd before). Text that is no time comes back as it is.
	 */
	public static String formatTime(String time, String pattern) {
		Date date = parse(time, pattern);
		if (date == null) {
			return time;
		}
		long ago = (System.currentTimeMillis() - date.getTime()) / 1000;
		if (ago >= 0 && ago < 60) {
			return "刚刚";
		} else if (ago >= 0 && ago < 3600) {
			return ago / 60 + "分钟前";
		} else if (ago >= 0 && ago < 24 * 3600) {
			return ago / 3600 + "小时前";
		}
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
		return new SimpleDateFormat(thisYear ? "MM-dd HH:mm" : "yyyy-MM-dd", Locale.CHINA).format(date);
	}

	/** date in pattern ("yyyy-MM-dd"). */
	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** time read in pattern; null when it is no such time. */
	public static Date parse(String time, String pattern) {
		if (time == null) {
			return null;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			format.setLenient(false);
			return format.parse(time);
		} catch (ParseException e) {
			return null;
		}
	}
}
