/*
 * Static date helpers built on SimpleDateFormat: they parse and format compact yyyyMMddHHmmss
 * timestamps, format dates in several patterns, count calendar-day differences, label times
 * relative to today and render countdowns. Formatters are created inside each call rather than
 * shared. Failures are absorbed: parse or format errors fall back to the current time, zero, an
 * empty string or true, depending on the method. formatRelativeDay chains through
 * countDaysBetween, formatDate and countDaysBetweenStrings, while formatCountdown and
 * splitDuration split seconds the same way and pad with padTwoDigits.
 */
package com.zenribex.perval.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil2 {

	public static Date now() {
		return new Date();
	}

	public static Date parseCompactTime(String t) {
		Date date = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			ParsePosition pos = new ParsePosition(0);
			// The ParsePosition overload returns null instead of throwing when no date can be
			// read, and text after the first 14 digits is ignored; the default lenient formatter
			// rolls out-of-range fields over rather than failing.
			date = sdf.parse(t, pos);
			// 解析失败时返回null，改用当前时间
			if (date == null) {
				date = DateUtil2.now();
			}
		} catch (Exception e) {
			date = DateUtil2.now();
		}
		return date;
	}

	public static String formatCompactTime(Date t) {
		String rs = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// Nothing catches a failure here, so a null t makes format throw to the caller, unlike
		// formatDate.
		rs = sdf.format(t);
		return rs;
	}

	public static String formatDate(Date date) {
		String rs = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// A null date makes format throw, and the catch formats the current time instead, so
			// this never returns the empty initial value.
			rs = sdf.format(date);
		} catch (Exception e) {
			rs = sdf.format(DateUtil2.now());
		}
		return rs;
	}

	public static String formatDateMinute(Date date) {
		String rs = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			rs = sdf.format(date);
		} catch (Exception e) {
			rs = sdf.format(DateUtil2.now());
		}
		return rs;
	}

	/**
	 * 计算日期相差天数
	 * 
	 * @param date1
	 * @param date2
	 * @return date1-date2
	 */
	public static int countDaysBetween(Date date1, Date date2) {
		int rs = 0;
		try {
			// Both dates are cut to yyyy-MM-dd first, so the time of day is dropped: 23:59 on one
			// day and 00:01 on the next count as 1. The result is positive when date1 is later.
			String date1Str = formatDate(date1);
			String date2Str = formatDate(date2);
			rs = (int) countDaysBetweenStrings(date1Str, date2Str);
		} catch (Exception e) {
			rs = 0;
		}
		return rs;
	}

	/**
	 * 计算日期相差天数
	 * 
	 * @param date1
	 * @param date2
	 * @return date1-date2
	 */
	public static long countDaysBetweenStrings(String date1, String date2) {
		long rs = 0;
		// Null or empty input returns 0, and an unparseable string also leaves 0 because the catch
		// swallows the exception.
		if (date1 != null && !date1.equals("") && date2 != null
				&& !date2.equals("")) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = sdf.parse(date1);
				Date dateStart = sdf.parse(date2);
				long l = date.getTime() - dateStart.getTime();
				// Rounds to the nearest day, so a 23-hour or 25-hour day across a daylight-saving
				// change still counts as 1.
				rs = Math.round(l / (1000.0 * 60 * 60 * 24));
			} catch (Exception e) {
			}
		}
		return rs;
	}

	/**
	 * 格式HH:mm
	 * 
	 * @param date
	 * @return
	 */
	public static String formatClockTime(Date date) {
		String rs = "";
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		try {
			rs = sdf.format(date);
		} catch (Exception e) {
			rs = sdf.format(DateUtil2.now());
		}
		return rs;
	}

	/**
	 * 格式MM-dd HH:mm
	 * 
	 * @param date
	 * @return
	 */
	public static String formatMonthDayTime(Date date) {
		String rs = "";
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		try {
			rs = sdf.format(date);
		} catch (Exception e) {
			rs = sdf.format(DateUtil2.now());
		}
		return rs;
	}

	/**
	 * 相对日的时间格式，今天时:分、昨天时:分、前天时:分、其它："01-17 10:50"
	 * 
	 * @param date
	 * @return
	 */
	public static String formatRelativeDay(Date date) {
		String rs = "";
		if (date != null) {
			// Passing now first makes days the number of calendar days ago that date falls; a
			// future date gives a negative count and ends in the MM-dd HH:mm branch.
			int days = DateUtil2.countDaysBetween(DateUtil2.now(), date);
			if (days == 0) {
				rs = "今天 " + DateUtil2.formatClockTime(date);
			} else if (days == 1) {
				rs = "昨天 " + DateUtil2.formatClockTime(date);
			} else if (days == 2) {
				rs = "前天 " + DateUtil2.formatClockTime(date);
			} else {
				rs = DateUtil2.formatMonthDayTime(date);
			}
		}
		return rs;
	}

	/**
	 * 重新格式化时间 自动转换成字符串
	 * 
	 * @param time
	 * @param srcPattern
	 * @param targetPattern
	 * @return
	 */
	public static String reformatTime(String time, String srcPattern,
			String targetPattern) {
		String result = "";
		try {
			SimpleDateFormat printSdf1 = new SimpleDateFormat(srcPattern);
			ParsePosition pos = new ParsePosition(0);
			// If parsing fails, srcDate is null, format throws, and the swallowed exception leaves
			// the empty result.
			Date srcDate = printSdf1.parse(time, pos);
			SimpleDateFormat targetSdf = new SimpleDateFormat(targetPattern);
			result = targetSdf.format(srcDate);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 自动转换成字符串 重新格式化时间
	 * 
	 * @param time
	 * @param targetPattern
	 * @return
	 */
	public static String reformatCompactTime(String time, String targetPattern) {
		return reformatTime(time, "yyyyMMddHHmmss", targetPattern);
	}

	/**
	 * 距离某个时间点还有多少秒
	 * 
	 * @param time
	 * @return
	 */
	public static long secondsUntil(String time) {
		Date hitTime = parseCompactTime(time);
		Date currentTime = DateUtil2.now();
		// An unparseable time falls back to now, so the result is about 0. Integer division
		// truncates toward zero: 1.9 s left gives 1. The result is positive while the time is
		// still ahead.
		return (hitTime.getTime() - currentTime.getTime()) / 1000;
	}

	/**
	 * 格式化为倒计时时间
	 */
	public static String formatCountdown(String pre, long seconds) {
		String result = "";
		// Example: 90061 seconds gives day 1, rest 3661, then "pre 1天 01:01:01". Zero or less
		// gives "00:00:00" with no prefix; 86400 gives "pre 1天 00:00:00".
		int day = (int) seconds / (24 * 3600); // 天数
		int restSeconds = (int) (seconds - day * 24 * 3600);
		if (seconds <= 0) {
			result = "00:00:00";
		} else {
			String time;
			// Below one hour the hour field is fixed at "00"; e.g. 125 seconds gives 00:02:05.
			if (restSeconds / 60 < 60) {
				int minute = restSeconds / 60;
				int second = restSeconds % 60;
				time = "00:" + padTwoDigits(minute) + ":"
						+ padTwoDigits(second);

			} else {
				int hour = restSeconds / 60 / 60;
				if (hour > 23) {
					return "23:59:59";
				} else {
					int minute = restSeconds / 60 % 60;
					int second = restSeconds - hour * 3600 - minute * 60;
					time = padTwoDigits(hour) + ":" + padTwoDigits(minute)
							+ ":" + padTwoDigits(second);
				}
			}
			if (day <= 0) {
				// With no whole day, pre "剩余" and 125 seconds give "剩余 00:02:05".
				result = pre + " " + time;
			} else {
				result = pre +" " +day+ "天 " + time;
			}
		}

		return result;
	}
	 /**
	  * 转换为几天几时几分几秒
	  * @param seconds　秒
	  * @return 返回天，小时，分钟，秒
	  */
	public static String[] splitDuration(long seconds) {
		String[] arr;
		int day = (int) seconds / (24 * 3600); // 天数
		int restSeconds = (int) (seconds - day * 24 * 3600);
		String dayStr ;
		// dayStr is set before the seconds check and reads "0天" under one day; the array holds day
		// label, hours, minutes and seconds in that order.
		if (day <= 0) {
			dayStr = "0天";
		} else {
			dayStr = day+"天";
		}
		// When seconds is zero or less, all four entries are empty. Example: 3661
		// gives {"0天","01","01","01"}.
		if (seconds <= 0) {
			arr = new String[] {"","","", ""};
		} else {
			if (restSeconds / 60 < 60) {
				int minute = restSeconds / 60;
				int second = restSeconds % 60;
				arr = new String[] {dayStr,"00",padTwoDigits(minute),padTwoDigits(second)};
			} else {
				int hour = restSeconds / 60 / 60;
				if (hour > 23) {
					arr = new String[] {dayStr,"23","59","59"};
				} else {
					int minute = restSeconds / 60 % 60;
					int second = restSeconds - hour * 3600 - minute * 60;
					arr = new String[] {dayStr,padTwoDigits(hour),padTwoDigits(minute),padTwoDigits(second)};
				}
			}
		
		}
		return arr;
	}
	public static String padTwoDigits(int num) {
		// Only 0 to 9 get a leading zero: 7 gives "07", while -3 and 123 are returned unchanged.
		if (num >= 0 && num < 10) {
			return "0" + num;
		}
		return String.valueOf(num);
	}

	/**
	 * 如果targetTime比sourceTime晚超过3分钟或解析失败，返回true，否则返回false
	 * 
	 * @param sourceTime
	 * @param targetTime
	 * @return
	 */
	public static boolean isBeyondThreeMinutes(String sourceTime,
			String targetTime) {
		// Starting at true means any parse failure, including null input, reports the gap as
		// beyond three minutes.
		boolean rst = true;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			Date d1 = sdf.parse(sourceTime);
			Date d2 = sdf.parse(targetTime);
			// The value holds whole seconds, not milliseconds. A target 180 seconds after the
			// source gives false, 181 gives true, and a target earlier than the source gives a
			// negative value and false.
			long milSecondsLeft = (d2.getTime() - d1.getTime()) / 1000;
			if (milSecondsLeft <= 180) { // 180秒3分钟
				rst = false;
			}
		} catch (Exception e) {
		}
		return rst;
	}
}
