/*
 * Turns entrust JSON into ContractEntrustEntity objects: parseEntrust builds one entity from one
 * object, and parseEntrustList applies it to each element of an array in order. Each key is copied
 * only when has() reports it present. An absent key leaves that field at the entity's own default,
 * so one entity can mix server values and defaults. Any JSONException from a value that cannot be
 * read as the requested type propagates and stops the whole parse.
 */
package com.zenribex.perval.module.olstar.contract.entrust.parse;

import com.lorvario.http.data.DataList;
import com.lorvario.http.data.JsonParser;
import com.zenribex.perval.module.olstar.entity.ContractEntrustEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContractEntrustParser extends JsonParser<ContractEntrustEntity> {
    public ContractEntrustParser() {
    }

    /**
     * Reads numbers with getDouble or getInt and text with getString. A value that org.json cannot
     * convert to the requested type throws JSONException, and no partly filled entity is returned.
     */
    public ContractEntrustEntity parseEntrust(JSONObject jObject) throws JSONException {
       ContractEntrustEntity ContractEntrustEntity = new ContractEntrustEntity();
        if (has(jObject, "entrust_no")) {
            ContractEntrustEntity.entrustNo = jObject.getString("entrust_no");
        }

        if (has(jObject, "user_id")) {
            ContractEntrustEntity.userId = jObject.getString("user_id");
        }

        if (has(jObject, "prod_code")) {
            ContractEntrustEntity.prodCode = jObject.getString("prod_code");
        }

        if (has(jObject, "prod_name")) {
            ContractEntrustEntity.prodName = jObject.getString("prod_name");
        }

        if (has(jObject, "last")) {
            ContractEntrustEntity.last = jObject.getDouble("last");
        }

        if (has(jObject, "rate")) {
            ContractEntrustEntity.rate = jObject.getDouble("rate");
        }

        if (has(jObject, "pay_bond")) {
            ContractEntrustEntity.payBond = jObject.getDouble("pay_bond");
        }

        if (has(jObject, "entrust_amount")) {
            // With org.json, getInt on a decimal value keeps only the integer part, so an
            // entrust_amount of 2.7 is stored as 2.
            ContractEntrustEntity.entrustAmount = jObject.getInt("entrust_amount");
        }

        if (has(jObject, "business_amount")) {
            ContractEntrustEntity.businessAmount = jObject.getInt("business_amount");
        }

        if (has(jObject, "entrust_price")) {
            ContractEntrustEntity.entrustPrice = jObject.getDouble("entrust_price");
        }

        if (has(jObject, "avg_price")) {
            ContractEntrustEntity.avgPrice = jObject.getDouble("avg_price");
        }

        if (has(jObject, "business_fee")) {
            ContractEntrustEntity.businessFee = jObject.getDouble("business_fee");
        }

        if (has(jObject, "entrust_bs")) {
            ContractEntrustEntity.entrustBs = jObject.getInt("entrust_bs");
        }

        if (has(jObject, "contract_bs")) {
            ContractEntrustEntity.contractBs = jObject.getInt("contract_bs");
        }

        if (has(jObject, "tip_value")) {
            ContractEntrustEntity.tipValue = jObject.getString("tip_value");
        }

        if (has(jObject, "profit_rate")) {
            ContractEntrustEntity.profitRate = jObject.getDouble("profit_rate");
        }

        if (has(jObject, "profit")) {
            ContractEntrustEntity.profit = jObject.getDouble("profit");
        }

        if (has(jObject, "tol_income")) {
            ContractEntrustEntity.tolIncome = jObject.getDouble("tol_income");
        }

        // The JSON key string differs from the field name. The lookup must use the key exactly as
        // the payload sends it.
        if (has(jObject, "close_hight_price")) {
            ContractEntrustEntity.closeHighPrice = jObject.getDouble("close_hight_price");
        }

        if (has(jObject, "close_low_price")) {
            ContractEntrustEntity.closeLowPrice = jObject.getDouble("close_low_price");
        }

        if (has(jObject, "settle_time")) {
            ContractEntrustEntity.settleTime = jObject.getString("settle_time");
        }

        if (has(jObject, "inval_price")) {
            ContractEntrustEntity.invalPrice = jObject.getDouble("inval_price");
        }

        if (has(jObject, "done_state")) {
            ContractEntrustEntity.doneState = jObject.getInt("done_state");
        }

        if (has(jObject, "take_id")) {
            ContractEntrustEntity.takeId = jObject.getString("take_id");
        }
        return ContractEntrustEntity;
    }

    /**
     * Returns null, not an empty list, when the array is null or has no elements, so callers must
     * null-check the result. For example, [] gives null, while two objects give a DataList of two
     * entities in array order.
     */
    public DataList<ContractEntrustEntity> parseEntrustList(JSONArray jArray) throws JSONException {
        DataList<ContractEntrustEntity> entrustList = null;
        if (jArray != null && jArray.length() != 0) {
            entrustList = new DataList<ContractEntrustEntity>();
            for (int i = 0; i < jArray.length(); i++) {
                // getJSONObject throws if an element is not an object. The exception leaves the
                // method, so no partial list is returned.
                JSONObject jObject = jArray.getJSONObject(i);
                ContractEntrustEntity derailTradeInfo = parseEntrust(jObject);
                entrustList.add(derailTradeInfo);
            }
        }

        return entrustList;
    }

}
