package com.lorvario.http.json;

/**
 * Marks a class that a JsonParser fills from the server's JSON.
 */
public interface JsonBean {
}
