/*
 * Builds a User from one JSON object by checking each known key and, when present, copying it
 * through the matching setter; keys are matched exactly as the server spells them, mixing
 * snake_case and camelCase. String keys are guarded by hasString and numeric ones by hasNumber, so
 * missing keys leave the User's defaults in place instead of making the getters throw.
 */
package com.lorvario.http.model.parser;

import com.lorvario.http.json.JsonParser;
import com.lorvario.http.model.User;

import org.json.JSONException;
import org.json.JSONObject;

public class UserParser extends JsonParser<User> {

	@Override
	public User parse(JSONObject json) throws JSONException {
		// Starts from an empty User; only keys found below overwrite its defaults.
		User user = new User();

		// user_id is read with getLong so ids beyond the int range survive; friendRelationId below
		// is read the same way.
		if (hasNumber(json, "user_id"))
			user.setUserId(json.getLong("user_id"));

		// Some keys map to differently named setters: account_phone to the account, describes to
		// the self description, vipDes to the VIP description.
		if (hasString(json, "account_phone"))
			user.setUserAccount(json.getString("account_phone"));

        if (hasString(json,"type"))
            user.setType(json.getString("type"));

		if (hasString(json, "user_name"))
			user.setName(json.getString("user_name"));

		if (hasString(json, "complaintTip"))
			user.setComplaintTip(json.getString("complaintTip"));

		if (hasString(json, "sex"))
			user.setSex(json.getString("sex"));

		if(hasString(json, "head_url"))
			user.setHeadurl(json.getString("head_url"));

        if (hasString(json, "headurlLarge"))
            user.setHeadurlLarge(json.getString("headurlLarge"));

		if(hasString(json, "describes"))
			user.setSelfDescription(json.getString("describes"));

        if(hasString(json, "purview"))
            user.setPurview(json.getString("purview"));

        if(hasString(json, "birthday"))
            user.setBirthday(json.getString("birthday"));

        if(hasString(json, "profession"))
            user.setProfession(json.getString("profession"));

        if(hasString(json, "address"))
            user.setAddress(json.getString("address"));

        if(hasString(json,"investmentStyle"))
            user.setInvestmentStyle(json.getString("investmentStyle"));

        // stockAge, isFirstLogin, isVip, is_show_dy and verify_status are read with getInt, which
        // keeps only the integer part of a fractional number.
        if(hasNumber(json,"stockAge"))
            user.setStockAge(json.getInt("stockAge"));

        if(hasNumber(json,"isFirstLogin"))
            user.setIsFirstLogin(json.getInt("isFirstLogin"));

        if (hasNumber(json, "friendRelationId"))
            user.setFriendRelationId(json.getLong("friendRelationId"));

        if (hasString(json,"tjrApiKey"))
            user.setTjrApiKey(json.getString("tjrApiKey"));
        if(hasNumber(json,"isVip"))
            user.setIsVip(json.getInt("isVip"));
        if(hasString(json,"vipDes"))
            user.setVipDesc(json.getString("vipDes"));

        if(hasString(json,"bind_prod_code"))
            user.setBind_prod_code(json.getString("bind_prod_code"));

        if(hasNumber(json,"is_show_dy"))
            user.setIs_show_dy(json.getInt("is_show_dy"));

        //认证状态
        if(hasNumber(json,"verify_status"))
            user.setVerify_status(json.getInt("verify_status"));
        //认证描述
        if(hasString(json,"verify_msg"))
            user.setVerify_msg(json.getString("verify_msg"));
        if(hasString(json,"verify_name"))
            user.setVerify_name(json.getString("verify_name"));
        if(hasString(json,"verify_url"))
            user.setVerify_url(json.getString("verify_url"));

		return user;
	}
}
