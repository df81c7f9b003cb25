/*
 * Holds one image path and an int type, which stays 0 unless set. ImageGroup uses type 1 for its
 * camera entry.
 */
package com.zenribex.perval.module.myhome.entity;

import com.lorvario.http.json.JsonBean;

public class ImageItem implements JsonBean {

	private String path;

	private int type;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
