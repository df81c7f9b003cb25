/*
 * Fetches market data for products: each public method builds a URL with the shared TjrHttpClient,
 * runs it through the static HttpExecutor and returns the raw response text. Any exception during
 * building or executing is swallowed, so callers get null instead of an error. The nested
 * KlineReqEnum pairs each candlestick interval with its request path and the minute value sent to
 * the server, and getKlineData reads both from the chosen constant.
 */
package com.lorvario.http.tjrcpt;

import com.lorvario.net.HttpExecutor;
import com.lorvario.http.TjrHttpClient;

import org.apache.http.message.BasicNameValuePair;

/**
 * 价值核心数据
 *
 */
public class PervalHttpSocket {

	private static PervalHttpSocket instance = null;

	public static PervalHttpSocket getInstance() {
		if (instance == null) {
			synchronized (PervalHttpSocket.class) {
				if (instance == null) {
					instance = new PervalHttpSocket();
				}
			}
		}
		return instance;
	}

	/**
	 * One executor is shared by every instance and fetched when the class initialises, before
	 * getInstance runs.
	 */
	private static HttpExecutor requester = HttpExecutor.getInstance();

	private final String homePath = "/market_home/get";

	private final TjrHttpClient client;

	private PervalHttpSocket() {
		client = new TjrHttpClient();
	}

	/**
	 * The day argument is sent as the type parameter and limit as day; path and minute come from
	 * the enum, so KLINE_15 requests /kline/get_minute with minute=15.
	 */
	public String getKlineData(String prod_code, KlineReqEnum type, String day,
			String limit) {
        String result = null;
		try {
			String url = client.buildUrl(
					type.reqDo(), 
					new BasicNameValuePair("type", day),
					new BasicNameValuePair("day", limit),
					new BasicNameValuePair("minute", String.valueOf(type.minute())),
					new BasicNameValuePair("prod_code", prod_code));
			result = requester.execute(url);
		} catch (Exception e) {
			// Every exception, interrupted or not, ends here and the method returns null; the
			// other fetchers handle failures the same way.
			if (e instanceof InterruptedException) {
			}
		}
		return result;
	}

	/**
	 * 获取分时数据
	 * 
	 * */
	public String getMinuteLine(String prod_code) {
        String result = null;
		try {
			// Sends fixed hour=4 and avg=1 values; only the product code varies.
			String url = client.buildUrl(
					"/minute_line/get_hour",
					new BasicNameValuePair("hour", String.valueOf(4)),
					new BasicNameValuePair("avg", String.valueOf(1)),
					new BasicNameValuePair("prod_code", prod_code));
			result = requester.execute(url);
		} catch (Exception e) {
			if (e instanceof InterruptedException) {
			}
		}
		return result;
	}

	/**
	 * 获取日k数据
	 * 
	 * */
	public String getDayKline(String prod_code, String day,
			String limit) {
        String result = null;
		try {
			// limit goes out as day and day as type; String.valueOf on a String argument turns a
			// null limit into the text "null".
			String url = client.buildUrl(
					"/kline/get_day",
					new BasicNameValuePair("prod_code", prod_code),
					new BasicNameValuePair("day", String.valueOf(limit)),
					new BasicNameValuePair("type", day));
			result = requester.execute(url);
		} catch (Exception e) {
			if (e instanceof InterruptedException) {
			}
		}
		return result;
	}

	/**
	 * 获取周K
	 * @param prod_code 商品代号
	 * @param day 请求方向
	 * @param limit 请求K线数
	 * */
	public String getWeekKline(String prod_code, String day,
			String limit) {
        String result = null;
		try {
			// Same parameters as the daily request, sent to the weekly path.
			String url = client.buildUrl(
					"/kline/get_week",
					new BasicNameValuePair("prod_code", prod_code),
					new BasicNameValuePair("day", String.valueOf(limit)),
					new BasicNameValuePair("type", day));
			result = requester.execute(url);
		} catch (Exception e) {
			if (e instanceof InterruptedException) {
			}
		}
		return result;
	}
	
	/**
	 * 获取真实数据
	 * */
	public String getRealLimit(String prod_code){
        String result = null;
		try {
			String url = client.buildUrl(
					"/real/limit",
					new BasicNameValuePair("prod_code", prod_code));
			result = requester.execute(url);
		} catch (Exception e) {
			if (e instanceof InterruptedException) {
			}
		}
		return result;
	}
	
	/**
	 * 获取真实数据,需要bs梯度的number
	 * */
	public String getRealData(String prod_code, int bsNumber){
        String result = null;
		try {
			// bs_num carries bsNumber unchanged; getRealDataDefault passes 5.
			String url = client.buildUrl(
					"/real",
					new BasicNameValuePair("prod_code", prod_code),
					new BasicNameValuePair("bs_num", String.valueOf(bsNumber)));
			result = requester.execute(url);
		} catch (Exception e) {
			if (e instanceof InterruptedException) {
			}
		}
		return result;
	}
	
	/**
	 * 获取真实数据（默认梯度5）
	 * */
	public String getRealDataDefault(String prod_code){
		return getRealData(prod_code, 5);
	}
	
	/**
	 * 获取所有市场热股
	 * 
	 * @param rateNum 热涨榜数量
	 * @param marketNum 大盘行情数量
	 * */
	public String getMarketHot(int rateNum, int marketNum){
        String result = null;
		try {
			String url = client.buildUrl(
					"/market_hot/get",
					new BasicNameValuePair("rateNum", String.valueOf(rateNum)),
					new BasicNameValuePair("marketNum", String.valueOf(marketNum))
					);
			result = requester.execute(url);
		} catch (Exception e) {
			if (e instanceof InterruptedException) {
			}
		}
		return result;
	}
	
	/**
	 * 获取所有市场（首页使用）
	 * 
	 * @param mainNum 主图数量
	 * @param potentialNum 潜力股数量
	 * */
	public String getMarketHome(int mainNum, int potentialNum){
        String result = null;
		try {
			// Uses the homePath constant rather than an inline path like the other requests.
			String url = client.buildUrl(
					homePath,
					new BasicNameValuePair("mainNum", String.valueOf(mainNum)),
					new BasicNameValuePair("potentialNum", String.valueOf(potentialNum))
					);
			result = requester.execute(url);
		} catch (Exception e) {
			if (e instanceof InterruptedException) {
			}
		}
		return result;
	}

    /**
     * Unlike the other fetchers it also sends the user id; failures likewise yield null.
     */
    public String searchByKey(String user_id,String key_value){
        String result = null;
        try {
            String url = client.buildUrl(
                    "/search/get",
                    new BasicNameValuePair("user_id", user_id),
                    new BasicNameValuePair("key_value", key_value)
            );
            result = requester.execute(url);
        } catch (Exception e) {
        }
        return result;
    }

	/**
	 * Day and week use 0 and -1 as minute values so every constant has a distinct key for
	 * getKlineReqEnumByMinute.
	 */
	public enum KlineReqEnum {

		KLINE_5(5, "/kline/get_minute"), KLINE_15(15, "/kline/get_minute"), KLINE_30(
				30, "/kline/get_minute"), KLINE_60(60, "/kline/get_minute"), KLINE_DAY(
				0, "/kline/get_day"), KLINE_WEEK(-1, "/kline/get_week");

		private final int minute;

		private final String reqDo;

		private KlineReqEnum(int minute, String reqDo) {
			this.minute = minute;
			this.reqDo = reqDo;
		}

		public int minute() {
			return minute;
		}

		/**
		 * Scans the constants in declaration order and returns the one with that minute value; 30
		 * gives KLINE_30, 0 gives KLINE_DAY, and an unlisted value such as 45 falls back to
		 * KLINE_5.
		 */
		public static KlineReqEnum getKlineReqEnumByMinute(int minute) {
			for (KlineReqEnum kline : KlineReqEnum.values()) {
				if (kline.minute == minute) {
					return kline;
				}
			}
			return KlineReqEnum.KLINE_5;
		}

		public String reqDo() {
			return reqDo;
		}

	}

}
