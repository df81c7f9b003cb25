/*
 * Plain JSON bean for one entry of the chat home list, holding the other user's id, creation time,
 * notify and pin flags, display name, avatar URL, latest message and topic.
 */
package com.zenribex.perval.module.chat.entity;

import com.lorvario.http.json.JsonBean;

public class ChatHomeEntity implements JsonBean {
    public long taUserId;
    public long chatCreateTime;
    public boolean notify;
    public boolean pinned;
    public long chatMark;
    public String name;
    public String headurl;
    public String latestMsg;
    public String chatTopic;

    @Override
    public String toString() {
        // Omits pinned, so two entries that differ only in pin state print the same text.
        return "ChatHomeEntity{" +
                "taUserId=" + taUserId +
                ", chatCreateTime=" + chatCreateTime +
                ", chatMark=" + chatMark +
                ", name='" + name + '\'' +
                ", headurl='" + headurl + '\'' +
                ", latestMsg='" + latestMsg + '\'' +
                ", chatTopic='" + chatTopic + '\'' +
                ", notify=" + notify +
                '}';
    }
}
