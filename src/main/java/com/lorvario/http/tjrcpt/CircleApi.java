/*
 * Lazily created single CircleApi that owns one TjrHttpClient, handed out by getClient, and a base
 * URL read once from the circle API entry when the instance is built.
 */
package com.lorvario.http.tjrcpt;

import com.lorvario.http.TjrBaseApi;
import com.lorvario.http.TjrHttpClient;

/**
 * Api,占位
 * 
 */
public class CircleApi {

	private static CircleApi client = null;

	private final TjrHttpClient client2 = new TjrHttpClient();
	private final String baseUrl = TjrBaseApi.mApiTjrCircleUri.uri();

	private CircleApi() {

	}

	public TjrHttpClient getClient() {
		return client2;
	}

	public static CircleApi getInstance() {
		if (client == null) {
			synchronized (CircleApi.class) {
				if (client == null) {
					client = new CircleApi();
				}
			}
		}
		return client;
	}
}
