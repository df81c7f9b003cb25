/*
 * Builds a new BriefInfo for each JSON object by copying seven keys one by one; each read sits
 * behind a presence check, so any subset of the keys can come.
 */
package com.zenribex.perval.module.olstar.entity.dynamic;

import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.olstar.entity.BriefInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a section of a card's brief ("brief_info"). Missing keys leave the fields unset.
 */
public class BriefInfoParser extends JsonParser<BriefInfo> {

	@Override
	public BriefInfo parse(JSONObject jb) throws JSONException {
		BriefInfo info = new BriefInfo();
		// A missing type stays 0, which is none of the section types 1 to 4.
		if (hasNumber(jb, "type")) {
			info.type = jb.getInt("type");
		}
		if (hasValue(jb, "title")) {
			info.title = jb.getString("title");
		}
		if (hasValue(jb, "content")) {
			info.content = jb.getString("content");
		}
		if (hasValue(jb, "tags")) {
			info.tags = jb.getString("tags");
		}
		// The server calls the picture img_url.
		if (hasValue(jb, "img_url")) {
			info.imageUrl = jb.getString("img_url");
		}
		if (hasValue(jb, "url_title")) {
			info.urlTitle = jb.getString("url_title");
		}
		if (hasValue(jb, "url")) {
			info.url = jb.getString("url");
		}
		return info;
	}
}
