/*
 * Reads extension JSON into ExtendItem beans field by field, and parseList runs parse over each
 * element of an array. p_id and file_type are numeric keys guarded by hasNumber. The other eight
 * keys are read as strings after passing hasValue, including params, which is kept as a string
 * rather than parsed.
 */
package com.zenribex.perval.module.home.parser;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.home.model.ExtendItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtendParser extends JsonParser<ExtendItem> {

    @Override
    public ExtendItem parse(JSONObject jsonObject) throws JSONException {
        ExtendItem actCodeInfo = new ExtendItem();
        // p_id is read with getLong and file_type with getInt; when a key is absent or fails
        // hasNumber, the field stays 0.
        if (hasNumber(jsonObject, "p_id")) {
            actCodeInfo.pId = jsonObject.getLong("p_id");
        }
        if (hasNumber(jsonObject, "file_type")) {
            actCodeInfo.fileType = jsonObject.getInt("file_type");
        }
        if (hasValue(jsonObject, "prod_code")) {
            actCodeInfo.prodCode = jsonObject.getString("prod_code");
        }
        if (hasValue(jsonObject, "file_type_value")) {
            actCodeInfo.fileTypeValue = jsonObject.getString("file_type_value");
        }
        if (hasValue(jsonObject, "extend1")) {
            actCodeInfo.extend1 = jsonObject.getString("extend1");
        }
        if (hasValue(jsonObject, "extend2")) {
            actCodeInfo.extend2 = jsonObject.getString("extend2");
        }
        if (hasValue(jsonObject, "params")) {
            actCodeInfo.params = jsonObject.getString("params");
        }
        if (hasValue(jsonObject, "pkg")) {
            actCodeInfo.pkg = jsonObject.getString("pkg");
        }
        if (hasValue(jsonObject, "cls")) {
            actCodeInfo.cls = jsonObject.getString("cls");
        }
        if (hasValue(jsonObject, "pview")) {
            actCodeInfo.pview = jsonObject.getString("pview");
        }

        return actCodeInfo;
    }

    public DataList<ExtendItem> parseList(JSONArray jsonArray) throws JSONException {
        // Unlike most list parsers here, only null returns null; an empty array produces an empty
        // DataList, because the loop runs zero times.
        if (jsonArray == null) {
            return null;
        }

        DataList<ExtendItem> actCodeInfos = new DataList<>();
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            // getJSONObject throws JSONException for an element that is not an object, so one bad
            // entry discards the whole list.
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            actCodeInfos.add(parse(jsonObject));
        }

        return actCodeInfos;
    }
}
