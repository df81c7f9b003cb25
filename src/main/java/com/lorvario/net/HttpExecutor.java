package com.lorvario.net;

import com.lorvario.http.TjrBaseApi;
import com.lorvario.http.exception.HttpException;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the quote server's data: a path with its query, as TjrHttpClient.buildUrl makes it, read
 * with a GET from the host TjrBaseApi.stockHomeUri.
 */
public class HttpExecutor {

	private static final HttpExecutor instance = new HttpExecutor();

	private final OkHttpClient client = new OkHttpClient();

	public static HttpExecutor getInstance() {
		return instance;
	}

	public String execute(String pathAndQuery) throws IOException {
		Request request = new Request.Builder()
				.url("http://" + TjrBaseApi.stockHomeUri.uri() + pathAndQuery).build();
		try (Response response = client.newCall(request).execute()) {
			if (!response.isSuccessful()) {
				throw new HttpException("HTTP " + response.code() + " " + request.url());
			}
			return response.body().string();
		}
	}
}
