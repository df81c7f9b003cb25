package com.zenribex.perval.module.olstar.entity.dynamic;

import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.olstar.entity.CardHolderRank;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a holder of the holders' ranking ("hold_rank_data"). Missing keys leave the fields unset.
 */
public class HoldRankParser extends JsonParser<CardHolderRank> {

	@Override
	public CardHolderRank parse(JSONObject jb) throws JSONException {
		CardHolderRank rank = new CardHolderRank();
		if (hasValue(jb, "user_name")) {
			rank.name = jb.getString("user_name");
		}
		if (hasValue(jb, "head_url")) {
			rank.headUrl = jb.getString("head_url");
		}
		return rank;
	}
}
