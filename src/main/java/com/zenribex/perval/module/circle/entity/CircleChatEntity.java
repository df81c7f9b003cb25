/*
 * Holds one circle chat message: who sent it, its text and profile details, its content type and
 * its local send and display state. All fields are public and are set directly by callers.
 */
package com.zenribex.perval.module.circle.entity;

import com.lorvario.http.json.JsonBean;

/**
 * 参数说明:聊天信息bean
 */
public class CircleChatEntity implements JsonBean {

    public long chatId;//聊天文本id
    public String circleNum;//圈子id
    public long userId;//用户id
	public long toUid;
    public String createTime;//创建时间
    public String say;//文本
    public String name;// 用户姓名
    public String headurl;// 用户头像url
    public int chatMark;//标签
    public String verifi;//认证信息
    public int isVip;//是否vip 1是vip，0不是vip
    public int type;//消息信息的类型 0普通文本， 1语音 ， 2图片
    public boolean isPush;//是否需要推送
    public int state; // 发送状态 0 成功 1失败 -1进行中
    public boolean showTime; // 是否显示时间
    public int voiceIsRed;// 语音消息是否已读
    public int overtime;//图片消息的过期时间-1为一直显示
    public String roleName;

	/**
	 * Prints every field in declaration order as name=value. String fields are wrapped in single
	 * quotes, so a null string shows as 'null'.
	 */
	@Override
	public String toString() {
		return "CircleChatEntity{chatId=" + chatId + ", circleNum='"
				+ circleNum + "', userId=" + userId + ", toUid=" + toUid
				+ ", createTime='" + createTime + "', say='" + say + "', name='" + name + "', headurl='"
				+ headurl + "', chatMark=" + chatMark + ", verifi='" + verifi
				+ "', isVip=" + isVip + ", type=" + type + ", isPush="
				+ isPush + ", state=" + state + ", showTime=" + showTime
				+ ", voiceIsRed=" + voiceIsRed + ", overtime=" + overtime
				+ ", roleName='" + roleName + "'}";
	}

}
