package com.zenribex.perval.module.circle.entity.parser;

import com.lorvario.http.json.JsonParser;
import com.zenribex.perval.module.circle.entity.CircleUser;

/**
 * 圈子用户-（官方用户、嘟嘟主对象）
 */
public class CircleUserParser extends JsonParser<CircleUser> {
}
