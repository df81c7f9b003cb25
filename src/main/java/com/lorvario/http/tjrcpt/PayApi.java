/*
 * Builds the recharge request URL for the payment service, using a lazily created single instance
 * whose base URL comes from the pay API entry.
 */
package com.lorvario.http.tjrcpt;

import com.lorvario.http.TjrBaseApi;
import com.lorvario.http.TjrHttpClient;

import org.apache.http.message.BasicNameValuePair;

public class PayApi {

	private static PayApi instance = null;

	private final TjrHttpClient client;
	private final String baseUrl;

	private PayApi() {
		this.client =new TjrHttpClient();
		this.baseUrl=TjrBaseApi.mApiPayUri.uri();
	}

	public static PayApi getInstance() {
		if (instance == null) {
			synchronized (PayApi.class) {
				if (instance == null) {
					instance = new PayApi();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Appends the path and a .do suffix to the base URL; for example
	 * "/perval-pay/cash-opp/recharge" becomes base + "/perval-pay/cash-opp/recharge.do".
	 */
	private String buildUrl(String extra){
		return this.baseUrl +extra+".do";
	}

	/**
	 * 充值
	 * @param user_id 用户id
	 * @param pay_type 支付方式
	 * @param money 钱
	 * */
	public String recharge(String user_id, String pay_type, String money) {
		// Parameters are added in the order user_id, money, pay_type, independent of the argument
		// order.
		String string = this.client.buildUrl(
				buildUrl("/perval-pay/cash-opp/recharge"),
                new BasicNameValuePair("user_id",user_id),
				new BasicNameValuePair("money",money),
				new BasicNameValuePair("pay_type",pay_type));

		return string;
	}
}
