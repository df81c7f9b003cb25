/*
 * Copies product configuration JSON into a ProductInfo. Each key is written only if the inherited
 * presence check passes, so omitted keys keep the object's defaults. The id is a long, counts are
 * ints, fees and rates are doubles, and all schedule times are kept as text.
 */
package com.zenribex.perval.module.olstar.entity.dynamic;

import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.olstar.entity.ProductInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfoParser extends JsonParser<ProductInfo> {

	@Override
	public ProductInfo parse(JSONObject jb) throws JSONException {
		// Null input returns null, not an empty ProductInfo.
		if (jb == null) {
			return null;
		}

		ProductInfo info = new ProductInfo();

		// p_id is read with getLong. issue_count and flow_count are read with getInt.
		if (hasNumber(jb, "p_id")) {
			info.pId = jb.getLong("p_id");
		}

		if (hasNumber(jb, "issue_count")) {
			info.issueCount = jb.getInt("issue_count");
		}
		if (hasNumber(jb, "flow_count")) {
			info.flowCount = jb.getInt("flow_count");
		}
		// Face value, issue price, fees and the wave rate are read as doubles and stored without
		// rounding or scaling.
		if (hasNumber(jb, "face_value")) {
			info.faceValue = jb.getDouble("face_value");
		}

		if (hasNumber(jb, "issue_price")) {
			info.issuePrice = jb.getDouble("issue_price");
		}

		if (hasNumber(jb, "tg_fee")) {
			info.tgFee = jb.getDouble("tg_fee");
		}

		if (hasNumber(jb, "buy_sale_fee")) {
			info.buySaleFee = jb.getDouble("buy_sale_fee");
		}

		if (hasNumber(jb, "init_wave_rate")) {
			info.initWaveRate = jb.getDouble("init_wave_rate");
		}

		if (hasNumber(jb, "exe_fee")) {
			info.exeFee = jb.getDouble("exe_fee");
		}
		if (hasValue(jb, "prod_code")) {
			info.prodCode = jb.getString("prod_code");
		}
		// Times and the trading window ends are kept as strings exactly as sent. No comparison or
		// parsing happens here.
		if (hasValue(jb, "up_time")) {
			info.upTime = jb.getString("up_time");
		}
		if (hasValue(jb, "apply_buy_start")) {
			info.applyBuyStart = jb.getString("apply_buy_start");
		}
		if (hasValue(jb, "apply_buy_end")) {
			info.applyBuyEnd = jb.getString("apply_buy_end");
		}
		if (hasValue(jb, "unit")) {
			info.unit = jb.getString("unit");
		}
		if (hasValue(jb, "pre_exe_time")) {
			info.preExeTime = jb.getString("pre_exe_time");
		}
		if (hasValue(jb, "end_exe_time")) {
			info.endExeTime = jb.getString("end_exe_time");
		}
		if (hasValue(jb, "online_trade_start")) {
			info.onlineTradeStart = jb.getString("online_trade_start");
		}
		if (hasValue(jb, "online_trade_end")) {
			info.onlineTradeEnd = jb.getString("online_trade_end");
		}
		if (hasValue(jb, "describes")) {
			info.describes = jb.getString("describes");
		}
		
		// fund_unit is read as a double, unlike unit, which is a string.
		if(hasNumber(jb,"fund_unit")){
			info.fundUnit = jb.getDouble("fund_unit");
		}
		
		return info;
	}

}
