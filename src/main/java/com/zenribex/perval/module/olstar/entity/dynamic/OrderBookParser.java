/*
 * Reads an order-book snapshot for one product into an OrderBook. Product fields and totals are
 * copied directly, and several are renamed on the way. The bid and ask arrays and the "on_sale"
 * object go to one shared EntrustParser.
 */
package com.zenribex.perval.module.olstar.entity.dynamic;

import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.olstar.entity.OrderBook;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderBookParser extends JsonParser<OrderBook> {

	@Override
	public OrderBook parse(JSONObject jb) throws JSONException {
		if (jb == null) {
			return null;
		}
		OrderBook ob = new OrderBook();

		if (hasValue(jb, "prod_name")) {
			ob.prodName = jb.getString("prod_name");
		}

		if (hasValue(jb, "prod_code")) {
			ob.prodCode = jb.getString("prod_code");
		}
		if (hasValue(jb, "category")) {
			ob.category = jb.getString("category");
		}

		// The payload key and field name differ here: entrust_amount fills defaultAmount. It and
		// enable_amount are read as ints.
		if (hasNumber(jb, "entrust_amount")) {
			ob.defaultAmount = jb.getInt("entrust_amount");
		}

		if (hasNumber(jb, "enable_amount")) {
			ob.enableAmount = jb.getInt("enable_amount");
		}

		if (hasNumber(jb, "user_id")) {
			ob.userId = jb.getLong("user_id");
		}
		
		if(hasNumber(jb,"entrust_price")){
			ob.entrustPrice = jb.getDouble("entrust_price");
		}
		// These totals are also renamed. tol_balance fills cost, tol_fee fills fee,
		// tol_real_balance fills totalAmount, and current_balance fills balance.
		if(hasNumber(jb,"tol_balance")){
			ob.cost = jb.getDouble("tol_balance");
		}
		if(hasNumber(jb,"tol_fee")){
			ob.fee = jb.getDouble("tol_fee");
		}
		if(hasNumber(jb,"tol_real_balance")){
			ob.totalAmount = jb.getDouble("tol_real_balance");
		}
		if(hasNumber(jb,"current_balance")){
			ob.balance = jb.getDouble("current_balance");
		}
		// One EntrustParser instance serves buys, sells and on_sale. It is created even when none
		// of those keys is present.
		EntrustParser parser = new EntrustParser();
		if(hasValue(jb,"buys")){
			ob.buyList = parser.parseEntrustList(jb.getJSONArray("buys"));
		}
		
		if(hasValue(jb,"sells")){
			ob.sellList = parser.parseEntrustList(jb.getJSONArray("sells"));
		}
		
		if(hasValue(jb,"on_sale")){
			ob.entrust = parser.parseEntrust(jb.getJSONObject("on_sale"));
		}
		
		return ob;
	}

}
