/*
 * Maps one quote JSON object onto a new ContractQuote, one field at a time, using keys spelled the
 * same as the fields. Text keys such as prod_code, prod_name, ask_str, bid_str, date and time are
 * copied as strings. Price-like keys such as open, high, low, last, pre_close and both limits are
 * read as doubles, and circulation_amount and tol_amount as longs. Each assignment sits behind a
 * hasString or hasNumber guard, so a key that fails its guard leaves that field at the new
 * entity's starting value.
 */
package com.zenribex.perval.module.olstar.entity.dynamic;

import com.zenribex.perval.module.olstar.entity.ContractQuote;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorvario.http.json.JsonParser;

public class ProductQuoteParser extends JsonParser<ContractQuote> {
    public ContractQuote parseQuote(JSONObject json) throws JSONException {
        ContractQuote entity = new ContractQuote();
        if (hasString(json, "prod_code")) {
            entity.prod_code = json.getString("prod_code");
        }
        if (hasString(json, "prod_img")) {
            entity.prod_img = json.getString("prod_img");
        }
        if (hasString(json, "prod_name")) {
            entity.prod_name = json.getString("prod_name");
        }
        if (hasNumber(json, "amt")) {
            entity.amt = json.getDouble("amt");
        }

        if (hasNumber(json, "rate")) {
            entity.rate = json.getDouble("rate");
        }
        if (hasString(json, "amount")) {
            entity.amount = json.getDouble("amount");
        }
        if (hasNumber(json, "balance")) {
            entity.balance = json.getDouble("balance");
        }
        if (hasNumber(json, "circulation_amount")) {
            // getLong truncates a fractional number toward zero, so a circulation_amount of 12.9
            // is stored as 12.
            entity.circulation_amount = json.getLong("circulation_amount");
        }
        if (hasNumber(json, "circulation_value")) {
            entity.circulation_value = json.getDouble("circulation_value");
        }
        if (hasNumber(json, "high")) {
            entity.high = json.getDouble("high");
        }
        if (hasNumber(json, "last")) {
            entity.last = json.getDouble("last");
        }
        if (hasNumber(json, "high_limit")) {
            entity.high_limit = json.getDouble("high_limit");
        }
        if (hasNumber(json, "low_limit")) {
            entity.low_limit = json.getDouble("low_limit");
        }
        if (hasNumber(json, "low")) {
            entity.low = json.getDouble("low");
        }
        if (hasNumber(json, "open")) {
            entity.open = json.getDouble("open");
        }
        if (hasNumber(json, "pre_close")) {
            entity.pre_close = json.getDouble("pre_close");
        }
        // ask_str and bid_str are stored as the raw strings; this parser does not split them into
        // price levels.
        if (hasString(json, "ask_str")) {
            entity.ask_str = json.getString("ask_str");
        }
        if (hasString(json, "bid_str")) {
            entity.bid_str = json.getString("bid_str");
        }
        if (hasString(json, "date")) {
            entity.date = json.getString("date");
        }
        if (hasString(json, "time")) {
            entity.time = json.getString("time");
        }
        if (hasNumber(json, "ratio")) {
            entity.ratio = json.getDouble("ratio");
        }
        if (hasNumber(json, "tol_amount")) {
            // tol_amount is also read with getLong, so any fractional part is dropped in the same
            // way as circulation_amount.
            entity.tol_amount = json.getLong("tol_amount");
        }
        return entity;
    }
}
