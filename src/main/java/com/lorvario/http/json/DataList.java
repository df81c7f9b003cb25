package com.lorvario.http.json;

import java.util.ArrayList;

/**
 * A list of the items a server answer (or the device) gave.
 */
public class DataList<T> extends ArrayList<T> {
}
