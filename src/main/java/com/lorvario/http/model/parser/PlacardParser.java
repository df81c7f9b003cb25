/*
 * Turns one JSON object into a Placard by copying content, notice_time and title through the
 * matching setters.
 */
package com.lorvario.http.model.parser;

import com.lorvario.http.json.JsonParser;
import com.lorvario.http.model.Placard;

import org.json.JSONException;
import org.json.JSONObject;

public class PlacardParser extends JsonParser<Placard> {

    @Override
    public Placard parse(JSONObject object) throws JSONException {
        Placard p = new Placard();

        // Each key is copied only when hasString accepts it, so an absent key leaves that Placard
        // property untouched rather than throwing.
        if (hasString(object, "content"))
            p.setContent(object.getString("content"));

        if (hasString(object, "notice_time"))
            p.setNoticeTime(object.getString("notice_time"));

        if (hasString(object, "title"))
            p.setTitle(object.getString("title"));

        return p;
    }

}
