/*
 * Calls the app's API singletons against the shared test server. Each test writes the answer a
 * path should give through TestServer, makes the call, and then reads back the form fields the
 * server recorded, with server.last. A path that no test has answered gets a 404, which is how the
 * HttpException case is produced.
 */
package com.lorvario.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.lorvario.http.exception.HttpException;
import com.lorvario.http.model.User;
import com.lorvario.http.model.parser.UserParser;
import com.lorvario.http.tjrcpt.PervalHttpSocket;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.zenribex.perval.common.model.ApiResponse;
import com.zenribex.perval.common.model.parser.ApiResponseParser;

import org.json.JSONObject;
import org.junit.Test;

import java.io.IOException;
import java.net.ServerSocket;

import stubs.ApiServer;

public class TjrCptApiTest {

	@Test
	public void userInfoComesFromTheServerAndParses() throws Exception {
		ApiServer server = TestServer.get();
		TestServer.answer("user/info", "{\"success\":true,\"code\":0,\"data\":"
				+ "{\"user_id\":42,\"user_name\":\"Ann\",\"sex\":\"0\",\"isVip\":1,\"vipDes\":null}}");

		String body = TjrCptApi.getInstance().getUserInfo("42");

		// The id goes to the server as the text form field user_id.
		assertEquals("42", server.last("/user/info").fields.get("user_id"));
		// The call returns the raw body text, and ApiResponseParser and then UserParser turn it
		// into a User.
		ApiResponse response = new ApiResponseParser().parse(new JSONObject(body));
		User user = new UserParser().parse(response.parseData());
		assertEquals(Long.valueOf(42), user.getUserId());
		assertEquals("Ann", user.getName());
		assertEquals(1, user.getIsVip());
		assertNull(user.getVipDesc());
	}

	@Test
	public void loginSendsThePasswordSealed() throws Exception {
		ApiServer server = TestServer.get();
		// The answer is a failure with a code and a message. login still returns the body, so the
		// test parses it instead of expecting an exception.
		TestServer.answer("security/login", "{\"success\":false,\"code\":40015,\"msg\":\"need code\"}");

		ApiResponse response = new ApiResponseParser().parse(new JSONObject(
				TjrCptApi.getInstance().login("13800000000", "secret", "")));

		assertFalse(response.isSuccess());
		assertEquals(40015, response.code);
		assertEquals("need code", response.message);
		ApiServer.Hit hit = server.last("/security/login");
		assertEquals("13800000000", hit.fields.get("account_phone"));
		// The test checks only that the password field is sent, is not empty and differs from the
		// plain text, not its exact form.
		assertNotEquals("secret", hit.fields.get("user_pass"));
		assertFalse(hit.fields.get("user_pass").isEmpty());
	}

	@Test
	public void anHttpErrorThrowsHttpException() throws Exception {
		TestServer.get();
		try {
			TjrCptApi.getInstance().getNewsCategory(); // no data: the server answers 404
			fail();
		} catch (HttpException expected) {
			// The status code is carried in the exception's message.
			assertEquals(true, expected.getMessage().contains("404"));
		}
	}

	@Test(expected = IOException.class)
	public void noServerThrowsIOException() throws Exception {
		int port;
		// Binding to port 0 gets a free port from the system. Closing the socket right away leaves
		// nothing listening there, so the request fails to connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		new TjrHttpClient().request("http://127.0.0.1:" + port + "/x.do");
	}

	@Test
	public void quotesComeFromTheQuoteServerAndAreNullWhenMissing() throws Exception {
		ApiServer server = TestServer.get();
		TestServer.answer("real", "{\"success\":true,\"data\":{\"price\":1.5}}");

		String body = PervalHttpSocket.getInstance().getRealDataDefault("A 1");

		assertEquals(1.5, new JSONObject(body).getJSONObject("data").getDouble("price"), 0);
		ApiServer.Hit hit = server.last("/real");
		assertEquals("A 1", hit.fields.get("prod_code"));
		// bs_num goes out as "5" even though only the product code was passed. getMarketHot has no
		// answer file, and the call returns null rather than throwing.
		assertEquals("5", hit.fields.get("bs_num"));
		assertNull(PervalHttpSocket.getInstance().getMarketHot(3, 3));
	}
}
