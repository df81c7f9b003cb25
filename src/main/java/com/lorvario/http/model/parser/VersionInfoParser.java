/*
 * Builds a VersionInfo from JSON, assigning its public fields directly for each key that the
 * hasString or hasNumber guard accepts.
 */
package com.lorvario.http.model.parser;

import com.lorvario.http.json.JsonParser;
import com.lorvario.http.model.VersionInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfoParser extends JsonParser<VersionInfo>{

	@Override
	public VersionInfo parse(JSONObject object) throws JSONException {
		VersionInfo info = new VersionInfo();
		if(hasString(object, "app_name"))
			info.appName = object.getString("app_name");
		if(hasNumber(object, "version"))
			info.version = object.getInt("version");
		if(hasString(object, "download_url"))
			info.downloadUrl = object.getString("download_url");
		if(hasString(object, "bug_msg"))
			info.bugMsg = object.getString("bug_msg");
        // is_force is guarded as a string and converted by getInt, so "1" becomes 1 while a
        // non-numeric string throws JSONException out of parse.
        if(hasString(object,"is_force"))
            info.isForce = object.getInt("is_force");
		return info;
	}

}
