/*
 * Holds the JSON bodies the mall tests share and a sign-in helper; answer only passes a path and a
 * body on to TestServer.
 */
package com.zenribex.perval.module.mall;

import com.lorvario.http.TestServer;
import com.lorvario.http.model.User;
import com.zenribex.perval.MainApplication;

import org.robolectric.RuntimeEnvironment;

/**
 * What the shop's server answers in the tests, and a signed-in user.
 */
final class MallData {

	/**
	 * The end time is five minutes after now_refresh_time, so a count-down based on the server's
	 * clock starts at 00:05:00 whatever the device clock says.
	 */
	static final String AUCTION = "{\"goods_name\":\"典藏卡\",\"goods_id\":21,\"prod_code\":\"RC01\",\"prod_name\":\"红牛卡\","
			+ "\"pay_card\":100,\"auc_end_time\":\"20300101120000\",\"now_refresh_time\":\"20300101115500\","
			+ "\"auc_curr_card\":120,\"auc_curr_name\":\"李四\",\"auc_status\":0,\"order_num\":3}";

	static final String ENDED_AUCTION = "{\"goods_name\":\"旧卡\",\"goods_id\":22,\"prod_code\":\"RC01\",\"prod_name\":\"红牛卡\","
			+ "\"pay_card\":80,\"auc_end_time\":\"20200101120000\",\"auc_status\":1,\"order_num\":9}";

	/**
	 * A key and an object with no outer braces, meant to be spliced inside another object.
	 * GOODS_DETAIL ends with it after a comma, and one test removes that comma and this fragment
	 * to get a detail with no address.
	 */
	static final String ADDRESS = "\"address\":{\"name\":\"张三\",\"phone\":\"13800000000\",\"province\":\"广东\","
			+ "\"city\":\"深圳\",\"street\":\"科技园1号\",\"addr_id\":\"501\"}";

	static final String GOODS_DETAIL = "{\"success\":true,\"data\":{\"prod_name\":\"红牛卡\",\"goods_name\":\"签名卡\","
			+ "\"goods_desc\":\"球星亲笔签名\",\"pay_card\":300,\"order_num\":12,\"goods_id\":\"11\",\"prod_code\":\"RC01\","
			+ "\"amount\":5," + ADDRESS + "}}";

	/**
	 * Sets user 7 on the application only and writes nothing to UserPrefs.
	 */
	static User signIn() {
		User user = new User();
		user.setUserId(7L);
		((MainApplication) RuntimeEnvironment.getApplication()).setUser(user);
		return user;
	}

	static void answer(String path, String json) throws Exception {
		TestServer.answer(path, json);
	}

	private MallData() {
	}
}
