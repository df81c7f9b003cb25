package com.zenribex.perval.widgets.recordvideo.init;

public interface RecordCallback {
	/**
	 * 录制状态回调
	 */
	void onStatus(int type, String msg);
	
	/**
	 * 预览每一帧回调
	 * @param buffer
	 * @param time
	 */
	void onFrame(byte[] buffer, int time);
}
