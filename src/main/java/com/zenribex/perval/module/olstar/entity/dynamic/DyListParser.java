/*
 * Turns one feed post object into a DynamicEntity, guarding each key before its getter. Arrays of
 * picture links are copied by the strings helper, and the nested comments are handed to
 * ReplyParser.
 */
package com.zenribex.perval.module.olstar.entity.dynamic;

import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.olstar.entity.DynamicEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the posts of a feed ("dyList"). Missing keys leave the fields unset.
 */
public class DyListParser extends JsonParser<DynamicEntity> {

	@Override
	public DynamicEntity parse(JSONObject jb) throws JSONException {
		DynamicEntity de = new DynamicEntity();
		if (hasNumber(jb, "dynamic_id")) {
			de.dynamicId = jb.getLong("dynamic_id");
		}
		if (hasValue(jb, "prod_code")) {
			de.olstarCode = jb.getString("prod_code");
		}
		if (hasNumber(jb, "olstar_type")) {
			de.olstarType = jb.getInt("olstar_type");
		}
		if (hasValue(jb, "user_name")) {
			de.name = jb.getString("user_name");
		}
		if (hasValue(jb, "head_url")) {
			de.avatarUrl = jb.getString("head_url");
		}
		// create_time is kept as its yyyyMMddHHmmss digits in a long and not turned into a date.
		if (hasNumber(jb, "create_time")) {
			de.publishTime = jb.getLong("create_time");
		}
		if (hasValue(jb, "say")) {
			de.content = jb.getString("say");
		}
		if (hasNumber(jb, "type")) {
			de.contentType = jb.getInt("type");
		}
		// img_urls and single_img_urls go through the same copy; an absent key leaves the list
		// null, while an empty array gives an empty list.
		if (hasValue(jb, "img_urls")) {
			de.imageUrls = strings(jb.getJSONArray("img_urls"));
		}
		if (hasValue(jb, "single_img_urls")) {
			de.singleImageUrls = strings(jb.getJSONArray("single_img_urls"));
		}
		if (hasValue(jb, "video_url")) {
			de.videoUrl = jb.getString("video_url");
		}
		if (hasValue(jb, "video_img")) {
			de.videoPreviewUrl = jb.getString("video_img");
		}
		if (hasNumber(jb, "reply_count")) {
			de.commentCount = jb.getInt("reply_count");
		}
		if (hasNumber(jb, "good_count")) {
			de.likeCount = jb.getInt("good_count");
		}
		// Only is_good equal to 1 counts as liked; 0 or any other number gives false.
		if (hasNumber(jb, "is_good")) {
			de.liked = jb.getInt("is_good") == 1;
		}
		if (hasNumber(jb, "user_id")) {
			de.userId = jb.getLong("user_id");
		}
		// Each element of replys becomes a ReplyEntity through ReplyParser's parseArray.
		if (hasValue(jb, "replys")) {
			de.replies = new ReplyParser().parseArray(jb.getJSONArray("replys"));
		}
		return de;
	}

	/**
	 * Copies the elements with getString, keeping the array order.
	 */
	private static ArrayList<String> strings(JSONArray ja) throws JSONException {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < ja.length(); i++) {
			list.add(ja.getString(i));
		}
		return list;
	}
}
