/*
 * Turns one account JSON object into an AccountInfo by copying each snake_case key into its field.
 * Every key is optional: a field is written only when its guard passes, so absent keys leave 0 or
 * null in the new object. Numbers are guarded by hasNumber and strings by hasValue. Some key names
 * differ from field names: tol_balance maps to totalBalance, out_tol_fee to outTotalFee and redz
 * to redzBalance.
 */
package com.zenribex.perval.module.home.parser;

import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.model.AccountInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AccountInfo 解析类
 */
public class AccountInfoParser extends JsonParser<AccountInfo> {

    @Override
    public AccountInfo parse(JSONObject jsonObject) throws JSONException {
        // Each call builds a fresh object, so results from separate calls share no state.
        AccountInfo item = new AccountInfo();
        if (hasNumber(jsonObject, "user_id")) {
            item.userId = jsonObject.getLong("user_id");
        }
        if (hasNumber(jsonObject, "current_balance")) {
            item.currentBalance = jsonObject.getDouble("current_balance");
        }
        if (hasNumber(jsonObject, "frozen_balance")) {
            item.frozenBalance = jsonObject.getDouble("frozen_balance");
        }
        if (hasNumber(jsonObject, "out_balance")) {
            item.outBalance = jsonObject.getDouble("out_balance");
        }
        if (hasNumber(jsonObject, "in_balance")) {
            item.inBalance = jsonObject.getDouble("in_balance");
        }
        // The server key is tol_balance; if either side is renamed, the mapping fails without any
        // error, because a missing key just leaves totalBalance at 0.
        if (hasNumber(jsonObject, "tol_balance")) {
            item.totalBalance = jsonObject.getDouble("tol_balance");
        }
        if (hasNumber(jsonObject, "out_tol_fee")) {
            item.outTotalFee = jsonObject.getDouble("out_tol_fee");
        }
        if (hasValue(jsonObject, "account_phone")) {
            item.accountPhone = jsonObject.getString("account_phone");
        }
        if (hasValue(jsonObject, "user_name")) {
            item.userName = jsonObject.getString("user_name");
        }
        if (hasValue(jsonObject, "head_url")) {
            item.headUrl = jsonObject.getString("head_url");
        }
        // The plain key redz fills redzBalance, and the four redz_ keys that follow fill the
        // matching redz fields.
        if (hasNumber(jsonObject, "redz")) {
            item.redzBalance = jsonObject.getDouble("redz");
        }
        if (hasNumber(jsonObject, "redz_frozen")) {
            item.redzFrozen = jsonObject.getDouble("redz_frozen");
        }
        if (hasNumber(jsonObject, "redz_fee")) {
            item.redzFee = jsonObject.getDouble("redz_fee");
        }
        if (hasNumber(jsonObject, "redz_out")) {
            item.redzOut = jsonObject.getDouble("redz_out");
        }
        if (hasNumber(jsonObject, "redz_in")) {
            item.redzIn = jsonObject.getDouble("redz_in");
        }
        return item;
    }
}
