package com.zenribex.perval.module.olstar.entity;

import com.lorvario.http.json.DataList;
import com.lorvario.http.json.JsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A post of the community feed: who wrote it on which card, its text, its pictures or video, and
 * its likes and comments. contentType 0 is text only, 1 pictures, 2 a video.
 */
public class DynamicEntity implements JsonBean {
    public long dynamicId;
    public String olstarCode;
    /** 1 opens the card's red-card page, anything else its card page. */
    public int olstarType;
    public String name;
    public String avatarUrl;
    /** yyyyMMddHHmmss digits. */
    public long publishTime;
    public String content;
    public int contentType;
    public ArrayList<String> imageUrls;
    /** The one picture of a single-picture post, in its larger size. */
    public List<String> singleImageUrls;
    public String videoUrl;
    public String videoPreviewUrl;
    public int commentCount;
    public int likeCount;
    public boolean liked;
    /** The writer. */
    public long userId;
    /** Its comments as the card page lists them under it. */
    public DataList<ReplyEntity> replies;
}
