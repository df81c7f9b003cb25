package com.zenribex.perval.module.olstar.entity;

import com.lorvario.http.json.JsonBean;

/**
 * A holder in the ranking of a card's holders.
 */
public class CardHolderRank implements JsonBean {
    public String name;
    public String headUrl;
}
