package com.lorvario.http;

import android.content.Intent;

import com.lorvario.http.exception.HttpException;
import com.lorvario.http.helper.ContextHelper;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP client: form posts, file uploads and query URLs over OkHttp.
 */
public class TjrHttpClient {

	private static final OkHttpClient HTTP = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS)
			.readTimeout(30, TimeUnit.SECONDS)
			.addInterceptor(TjrHttpClient::checkSession)
			.build();

	/** The answer's code ({"code":401,"msg":…}) that says the session is no longer valid. */
	static final int SESSION_EXPIRED = 401;

	/**
	 * Posts the pairs as a form to url and returns the response body.
	 *
	 * @throws IOException   when the server can't be reached
	 * @throws HttpException when the server answers with an error status
	 */
	public String request(String url, NameValuePair... pairs) throws IOException {
		FormBody.Builder form = new FormBody.Builder();
		for (NameValuePair pair : pairs) {
			form.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
		}
		return execute(new Request.Builder().url(url).post(form.build()).build());
	}

	/**
	 * Sends one file as a multipart upload, under the file name key, and returns the response body.
	 */
	public String uploadFile(String url, File file, String key) throws IOException {
		RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("file", key, RequestBody.create(MediaType.parse("application/octet-stream"), file))
				.build();
		return execute(new Request.Builder().url(url).post(body).build());
	}

	/**
	 * Sends the form fields and the files at paths (each of type mime) as one multipart upload, in
	 * the background; callback gets the answer.
	 */
	public void uploadFiles(String url, List<String> paths, String mime, Callback callback, NameValuePair... pairs) {
		MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for (NameValuePair pair : pairs) {
			body.addFormDataPart(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
		}
		if (paths != null) {
			for (String path : paths) {
				File file = new File(path);
				body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(mime), file));
			}
		}
		HTTP.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(callback);
	}

	/**
	 * Appends the pairs to url as an encoded query: "url?k=v&k2=v2".
	 */
	public String buildUrl(String url, NameValuePair... pairs) {
		StringBuilder sb = new StringBuilder(url);
		char sep = url.indexOf('?') < 0 ? '?' : '&';
		for (NameValuePair pair : pairs) {
			sb.append(sep).append(encode(pair.getName())).append('=').append(encode(pair.getValue()));
			sep = '&';
		}
		return sb.toString();
	}

	private static String execute(Request request) throws IOException {
		try (Response response = HTTP.newCall(request).execute()) {
			if (!response.isSuccessful()) {
				throw new HttpException("HTTP " + response.code() + " " + request.url());
			}
			return response.body().string();
		}
	}

	/**
	 * Every request passes here: an answer that says the session is no longer valid is broadcast
	 * (LOGGED_OUT, with the server's msg and code), and the app signs the user out.
	 */
	private static Response checkSession(Interceptor.Chain chain) throws IOException {
		Response response = chain.proceed(chain.request());
		try {
			JSONObject json = new JSONObject(response.peekBody(1 << 20).string());
			if (json.optInt("code") == SESSION_EXPIRED) {
				ContextHelper.getContext().sendBroadcast(new Intent("com.lorvario.intent.action.LOGGED_OUT")
						.putExtra("msg", json.optString("msg", null)).putExtra("code", SESSION_EXPIRED));
			}
		} catch (JSONException e) {
			// not a JSON object, so no answer about the session
		}
		return response;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
