/*
 * Checks how the JSON parsers and buildUrl handle loose input: numbers sent as text, nulls and
 * empty strings, missing keys, and query values that need URL encoding. Each test makes its own
 * parser or client, so the tests share no state and need no server.
 */
package com.lorvario.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorvario.http.model.Placard;
import com.lorvario.http.model.User;
import com.lorvario.http.model.VersionInfo;
import com.lorvario.http.model.parser.PlacardParser;
import com.lorvario.http.model.parser.UserParser;
import com.lorvario.http.model.parser.VersionInfoParser;

import org.json.JSONObject;
import org.junit.Test;

public class ParserRulesTest {

	@Test
	public void numbersMayComeAsTextAndNullsAndEmptyTextAreSkipped() throws Exception {
		VersionInfo info = new VersionInfoParser().parse(new JSONObject(
				"{\"app_name\":\"\",\"version\":\"12\",\"is_force\":1,\"bug_msg\":null}"));
		assertEquals(12, info.version);
		assertEquals(1, info.isForce);
		assertNull(info.appName);
		assertNull(info.bugMsg);

		// "x7" is not a number, so the user id stays null, while the text "3" becomes the int 3.
		User user = new UserParser().parse(new JSONObject("{\"user_id\":\"x7\",\"stockAge\":\"3\"}"));
		assertNull(user.getUserId());
		assertEquals(3, user.getStockAge());
	}

	@Test
	public void missingKeysLeaveFieldsUnset() throws Exception {
		Placard placard = new PlacardParser().parse(new JSONObject("{\"title\":\"T\"}"));
		assertEquals("T", placard.getTitle());
		assertNull(placard.getContent());
		assertNull(placard.getTime());
	}

	@Test
	public void buildUrlEncodesThePairs() {
		// The space becomes "+", the "&" becomes "%26", and a null value leaves an empty "n="
		// rather than dropping the pair.
		assertEquals("/real?prod_code=A+1%26&n=",
				new TjrHttpClient().buildUrl("/real",
						new org.apache.http.message.BasicNameValuePair("prod_code", "A 1&"),
						new org.apache.http.message.BasicNameValuePair("n", null)));
	}
}
