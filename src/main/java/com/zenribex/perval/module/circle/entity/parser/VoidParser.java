/*
 * No fields or overrides; every call goes to JsonParser<Object> unchanged.
 */
package com.zenribex.perval.module.circle.entity.parser;

import com.lorvario.http.json.JsonParser;

public class VoidParser extends JsonParser<Object> {
}
