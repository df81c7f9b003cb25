package com.lorvario.http.visit;

import com.lorvario.http.TjrBaseApi;
import com.lorvario.http.TjrHttpClient;

import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;

/**
 * Reports what a user visited (a page's URL and how it was left) to the server's visit log.
 */
public class VisitApi {

	private static VisitApi instance;
	private final TjrHttpClient client = new TjrHttpClient();

	public static synchronized VisitApi getInstance() {
		if (instance == null) {
			instance = new VisitApi();
		}
		return instance;
	}

	/**
	 * @param userId the visitor
	 * @param url    what was visited
	 * @param type   how the visit ended (4: the page was left with Back)
	 */
	public String reportVisit(String userId, String url, int type) throws IOException {
		return client.request(TjrBaseApi.mApiBaseUri.uri() + "/visit/report.do",
				new BasicNameValuePair("user_id", userId),
				new BasicNameValuePair("url", url),
				new BasicNameValuePair("type", String.valueOf(type)));
	}
}
