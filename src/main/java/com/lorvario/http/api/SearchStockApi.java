package com.lorvario.http.api;

import com.lorvario.http.TjrBaseApi;
import com.lorvario.http.TjrHttpClient;

import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;

/**
 * The user's search history on the server.
 */
public class SearchStockApi {

	private static final SearchStockApi instance = new SearchStockApi();

	private final TjrHttpClient client = new TjrHttpClient();

	public static SearchStockApi getInstance() {
		return instance;
	}

	/**
	 * Hands the codes the user searched for on this device (comma-separated) to the server, which
	 * keeps them with the user's account.
	 */
	public String syncSearchStock(String stockCodes, String userId) throws IOException {
		return client.request(TjrBaseApi.mApiPervalUri.uri() + "/search/sync.do",
				new BasicNameValuePair("user_id", userId),
				new BasicNameValuePair("prod_codes", stockCodes));
	}
}
