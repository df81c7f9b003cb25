/*
 * Turns reply JSON into ReplyEntity objects. parseArray feeds each array element, in order, to
 * parse, which copies ids and text fields that pass the inherited presence checks. Missing keys
 * leave the entity's defaults.
 */
package com.zenribex.perval.module.olstar.entity.dynamic;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.olstar.entity.ReplyEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyParser extends JsonParser<ReplyEntity> {

	@Override
	public ReplyEntity parse(JSONObject jb) throws JSONException {
		// Returns null for null input rather than an empty reply.
		if (jb == null) {
			return null;
		}
		ReplyEntity re = new ReplyEntity();

		// All four ids are read with getLong.
		if (hasNumber(jb, "dynamic_id")) {
			re.dynamicId = jb.getLong("dynamic_id");
		}

		if (hasNumber(jb, "reply_id")) {
			re.replyId = jb.getLong("reply_id");
		}
		if (hasNumber(jb, "user_id")) {
			re.userId = jb.getLong("user_id");
		}
		if (hasNumber(jb, "at_user_id")) {
			re.atUserId = jb.getLong("at_user_id");
		}
		// create_time and the names, say and head_url are stored as the raw strings.
		if (hasValue(jb, "create_time")) {
			re.createTime = jb.getString("create_time");
		}
		if (hasValue(jb, "at_user_name")) {
			re.atUserName = jb.getString("at_user_name");
		}
		if (hasValue(jb, "prod_code")) {
			re.prodCode = jb.getString("prod_code");
		}
		if (hasValue(jb, "user_name")) {
			re.userName = jb.getString("user_name");
		}
		if (hasValue(jb, "say")) {
			re.say = jb.getString("say");
		}
		if (hasValue(jb, "head_url")) {
			re.headUrl = jb.getString("head_url");
		}
		return re;
	}

	@Override
	public DataList<ReplyEntity> parseArray(JSONArray ja) throws JSONException {
		if (ja == null) {
			return null;
		}
		DataList<ReplyEntity> re = new DataList<ReplyEntity>();
		// The order of the array is kept. A non-object element makes getJSONObject throw and
		// aborts the list.
		for (int i = 0; i < ja.length(); i++) {
			re.add(parse(ja.getJSONObject(i)));
		}
		return re;
	}

}
