package com.zenribex.perval.module.myhome.entity;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonBean;

public class ImageGroup implements JsonBean {
	private String dirName = "";
	private DataList<ImageItem> images = new DataList<ImageItem>();

	public String getDirName() {
		return dirName;
	}

	public void setDirName(String dirName) {
		this.dirName = dirName;
	}

	public String getFirstImagePath() {
		if (images.size() > 0) {
			// Skips a leading camera entry. If item 0 is not type 0, item 1 is used instead, and
			// if the list has only that one entry the result is empty.
			if (images.get(0).getType() == 0) {
				return images.get(0).getPath();
			} else {
				if (images.size() > 1) {
					return images.get(1).getPath();
				} else {
					return "";
				}
			}
		}
		return "";
	}

	public int getImageCount() {
		return images.size();
	}

	public DataList<ImageItem> getImages() {
		return images;
	}

	public void addImage(String imagePath) {
		if (images == null) {
			images = new DataList<ImageItem>();
		}
		ImageItem item = new ImageItem();
		item.setPath("file://" + imagePath);
		images.add(item);
	}

	public void addCameraItem() {
		if (images == null) {
			images = new DataList<ImageItem>();
		}
		ImageItem item = new ImageItem();
		item.setType(1);
		item.setPath("拍摄照片");
		images.add(item);
	}

	@Override
	public String toString() {
		return "ImageGroup [firstImgPath=" + getFirstImagePath() + ", dirName="
				+ dirName + ", imageCount=" + getImageCount() + "]";
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ImageGroup))
			return false;

		return dirName.equals(((ImageGroup) o).dirName);
	}

}
