/*
 * Builds request URLs for the socket connection, data command and private chat endpoints through
 * one TjrHttpClient held by a lazily created single instance. Each method only returns the URL
 * string; sending it is left to the caller.
 */
package com.lorvario.http.tjrcpt;

import com.lorvario.http.TjrBaseApi;
import com.lorvario.http.TjrHttpClient;

import org.apache.http.message.BasicNameValuePair;

public class ConnectApi {

	private static ConnectApi instance = null;

	private final TjrHttpClient client;
	private final String baseUrl;

	private ConnectApi() {
		client = new TjrHttpClient();
        baseUrl = TjrBaseApi.mApiTjrCircleUri.uri();
	}

	/**
	 * The null check is repeated inside the class lock so two threads racing on first use create
	 * only one instance.
	 */
	public static ConnectApi getInstance() {
		if (instance == null) {
			synchronized (ConnectApi.class) {
				if (instance == null) {
					instance = new ConnectApi();
				}
			}
		}
		return instance;
	}
	
	/**
	 * socket连接
	 * 
	 * @param userId 用户ID
	 */
	public String connect(long userId) {
		String string = client.buildUrl("/connect",
				new BasicNameValuePair("user_id", String.valueOf(userId)));
		return string;
	}
	
	/**
	 * 获取数据命令
	 * 
	 * @param userId 用户ID
	 */
	public String getDataCommand(Long userId) {
		String string = client.buildUrl("/data/command",
				new BasicNameValuePair("user_id",  String.valueOf(userId)));
		return string;
	}

	/**
	 * 发送聊天消息
	 *
	 * @param userId  用户ID
	 * @param chatTopic 会话
	 * @param toUid   对方用户ID
	 * @param say     内容
	 */
	public String sendChat(long userId, String chatTopic, long toUid, String say) {
		return client.buildUrl("/private_chat/say",
				new BasicNameValuePair("user_id", String.valueOf(userId)),
				new BasicNameValuePair("chat_topic", chatTopic),
				new BasicNameValuePair("to_uid", String.valueOf(toUid)),
				new BasicNameValuePair("say", say));
	}
}
