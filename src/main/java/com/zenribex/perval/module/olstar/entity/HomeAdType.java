package com.zenribex.perval.module.olstar.entity;

/**
 * The kind of a banner's file (ExtendItem.fileType): 0 a picture, 1 a video.
 */
public class HomeAdType {

    public static boolean isVideo(int type) {
        return type == 1;
    }
}
