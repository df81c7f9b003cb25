/*
 * Plain JSON bean for one exercise entry, filled by ExerciseItemParser from matching snake_case
 * keys.
 */
package com.zenribex.perval.module.home.model;

import com.lorvario.http.json.JsonBean;

public class ExerciseItem implements JsonBean {

    public long exeId;
    public int prodCount;
    public String prodCode;
    public String title;
    public String describes;
}
