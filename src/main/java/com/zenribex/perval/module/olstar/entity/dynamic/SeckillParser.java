/*
 * Reads seckill entries into ChartPoint objects: count, price, product code and start time.
 * parseArray calls parse for each array element in index order.
 */
package com.zenribex.perval.module.olstar.entity.dynamic;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.olstar.entity.ChartPoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeckillParser extends JsonParser<ChartPoint> {
	@Override
	public ChartPoint parse(JSONObject jb) throws JSONException {

		// Null input yields null, not an empty point.
		if (jb == null) {
			return null;
		}

		ChartPoint po = new ChartPoint();

		// seckill_count is an int, and seckill_price is a double. seckill_start_time stays a
		// string.
		if (hasNumber(jb, "seckill_count")) {
			po.seckillCount = jb.getInt("seckill_count");
		}
		if (hasNumber(jb, "seckill_price")) {
			po.seckillPrice = jb.getDouble("seckill_price");
		}
		if (hasValue(jb, "prod_code")) {
			po.prodCode = jb.getString("prod_code");
		}
		if (hasValue(jb, "seckill_start_time")) {
			po.seckillStartTime = jb.getString("seckill_start_time");
		}

		return po;
	}

	@Override
	public DataList<ChartPoint> parseArray(JSONArray ja) throws JSONException {
		if (ja == null) {
			return null;
		}
		DataList<ChartPoint> pos = new DataList<ChartPoint>();
		// Points keep the array's order, and an empty array returns an empty list.
		for (int i = 0; i < ja.length(); i++) {
			pos.add(parse(ja.getJSONObject(i)));
		}
		return pos;
	}

}
