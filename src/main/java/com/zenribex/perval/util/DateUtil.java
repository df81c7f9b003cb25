package com.zenribex.perval.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times from the server as the app shows them. The server sends a time as milliseconds or as
 * yyyyMMddHHmmss digits.
 */
public class DateUtil {

	/**
	 * time in pattern ("yyyy-MM-dd HH:mm"); text that is no time comes back as it is.
	 */
	public static String formatDate(String time, String pattern) {
		Date date = null;
		if (time != null && time.matches("\\d+")) {
			if (time.length() == 14) {
				try {
					date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(time);
				} catch (ParseException e) {
					date = null;
				}
			} else {
				date = new Date(Long.parseLong(time));
			}
		}
		return date == null ? time : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
