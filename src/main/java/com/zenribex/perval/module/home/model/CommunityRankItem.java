package com.zenribex.perval.module.home.model;

import com.lorvario.http.json.JsonBean;

/**
 * A card in a ranking, filled by RankParser.
 */
public class CommunityRankItem implements JsonBean {

    public String prodCode;
    public String prodImg;
    public String prodName;
    public double rate;
    /** The card's total market value (its worth). */
    public double tolMarketValue;
    public double last;
}
