/*
 * Builds a fresh ContractProduct from one JSON object through parseProduct, which stands apart
 * from the inherited parse. Text keys are checked with hasString and number keys with hasNumber
 * before each getter.
 */
package com.zenribex.perval.module.olstar.entity.dynamic;

import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.olstar.entity.ContractProduct;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps the contract tab's product object onto ContractProduct; a key that is missing leaves its
 * field at the default.
 */
public class ContractProductParser extends JsonParser<ContractProduct> {
	public ContractProduct parseProduct(JSONObject json) throws JSONException {
		ContractProduct product = new ContractProduct();
		if (hasString(json, "prod_code")) {
			product.prodCode = json.getString("prod_code");
		}
		if (hasString(json, "prod_name")) {
			product.prodName = json.getString("prod_name");
		}
		if (hasString(json, "prod_img")) {
			product.imageUrl = json.getString("prod_img");
		}
		if (hasNumber(json, "price")) {
			product.price = json.getDouble("price");
		}
		// trade_unit is the card count that ContractBuySellDialog submits for every order, so a
		// missing key leaves 0 cards.
		if (hasNumber(json, "trade_unit")) {
			product.tradeUnit = json.getInt("trade_unit");
		}
		if (hasString(json, "order_tip")) {
			product.orderTip = json.getString("order_tip");
		}
		// promo_end_time is kept as its yyyyMMddHHmmss text and not turned into a time.
		if (hasString(json, "promo_end_time")) {
			product.promoEndTime = json.getString("promo_end_time");
		}
		if (hasString(json, "contact_url")) {
			product.contactUrl = json.getString("contact_url");
		}
		return product;
	}
}
