/*
 * Plain JSON bean for one match; createTime is a string here, and prizes is kept as an unparsed
 * JSONArray.
 */
package com.zenribex.perval.module.home.model;

import com.lorvario.http.json.JsonBean;

import org.json.JSONArray;

public class MatchEntity implements JsonBean {
    public int id;
    public String title;
    public String content;
    public int showType;
    public String createTime;
    public JSONArray prizes;
}
