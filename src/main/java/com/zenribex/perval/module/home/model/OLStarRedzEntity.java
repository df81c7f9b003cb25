/*
 * Bean filled by RedzSortParser; last and tolMarketValue stay as the strings that were read, and
 * only rate is a double.
 */
package com.zenribex.perval.module.home.model;

import com.lorvario.http.json.JsonBean;

public class OLStarRedzEntity implements JsonBean{
    public String prodName;
    public String prodImg;
    public String prodCode;
    public String last;
    public String tolMarketValue;
    public double  rate;
}
