/*
 * Builds a new HoldCardEntity for each part of the holders' structure by copying five keys, each
 * behind a presence check.
 */
package com.zenribex.perval.module.olstar.entity.dynamic;

import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.olstar.entity.HoldCardEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a part of the holders' structure ("hold_card_struct"). Missing keys leave the fields unset.
 */
public class HoldStructParser extends JsonParser<HoldCardEntity> {

	@Override
	public HoldCardEntity parse(JSONObject jb) throws JSONException {
		HoldCardEntity entity = new HoldCardEntity();
		if (hasValue(jb, "name")) {
			entity.name = jb.getString("name");
		}
		if (hasValue(jb, "code")) {
			entity.code = jb.getString("code");
		}
		// count is read only when it passes hasNumber, so without it the part shows 0 cards.
		if (hasNumber(jb, "count")) {
			entity.count = jb.getInt("count");
		}
		if (hasValue(jb, "detail")) {
			entity.detail = jb.getString("detail");
		}
		if (hasValue(jb, "remark")) {
			entity.remark = jb.getString("remark");
		}
		return entity;
	}
}
