package com.zenribex.perval.module.home.model;

import com.lorvario.http.json.JsonBean;

/**
 * What the user can pick up now (take_prod/get_info): the card and how many of it.
 */
public class PickupInfo implements JsonBean {
    public String prodName;
    public String logoUrl;
    public int availableCount;
}
