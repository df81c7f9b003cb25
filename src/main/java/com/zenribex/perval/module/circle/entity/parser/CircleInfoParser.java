package com.zenribex.perval.module.circle.entity.parser;

import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.circle.entity.CircleInfo;

/**
 * Adds no parsing of its own. All behaviour comes from JsonParser typed to CircleInfo.
 */
public class CircleInfoParser extends JsonParser<CircleInfo> {
}
