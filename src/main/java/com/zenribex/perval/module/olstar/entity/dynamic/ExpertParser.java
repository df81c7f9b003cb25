/*
 * Builds a single Expert from one JSON object. Only parse is overridden here, so handling of
 * arrays is left to the base class. Keys are copied one by one after the inherited presence
 * checks, and missing keys keep the Expert's defaults.
 */
package com.zenribex.perval.module.olstar.entity.dynamic;

import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.olstar.entity.Expert;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertParser extends JsonParser<Expert>{

	@Override
	public Expert parse(JSONObject jb) throws JSONException {
		if(jb == null){
			return null;
		}
		
		Expert expert = new Expert();
		
		if(hasValue(jb,"prod_name")){
			expert.prodName = jb.getString("prod_name");
		}
		
		if(hasValue(jb,"prod_code")){
			expert.prodCode = jb.getString("prod_code");
		}
		
		if(hasValue(jb,"logo_url")){
			expert.logoUrl = jb.getString("logo_url");
		}
		
		if(hasValue(jb,"organize")){
			expert.organize = jb.getString("organize");
		}
		
		if(hasValue(jb,"work")){
			expert.work = jb.getString("work");
		}
		
		// birthday and create_time are kept as the raw strings from the payload. No date parsing
		// happens here.
		if(hasValue(jb,"birthday")){
			expert.birthday = jb.getString("birthday");
		}
		
		if(hasValue(jb,"describes")){
			expert.describes = jb.getString("describes");
		}
		
		if(hasValue(jb,"create_time")){
			expert.createTime = jb.getString("create_time");
		}
		
		// sex is read as an int. prod_id and fens are read as longs.
		if(hasNumber(jb,"sex")){
			expert.sex = jb.getInt("sex");
		}
		
		if(hasNumber(jb,"prod_id")){
			expert.prodId = jb.getLong("prod_id");
		}
		if(hasNumber(jb,"fens")){
			expert.fens = jb.getLong("fens");
		}
		return expert;
	}


}
