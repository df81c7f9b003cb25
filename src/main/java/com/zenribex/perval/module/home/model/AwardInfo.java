/*
 * Plain JSON bean for one award tied to a match; prizes is kept as a raw JSONArray for the caller
 * to read.
 */
package com.zenribex.perval.module.home.model;

import com.lorvario.http.json.JsonBean;

import org.json.JSONArray;

public class AwardInfo implements JsonBean{
    public int awardId;
    public int matchId;
    public String title;
    public String content;
    public int showType;
    public JSONArray prizes;
}
