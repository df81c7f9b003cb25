/*
 * Starts the full-screen video screen for a dynamic entry. The preview image URL and the video URL
 * go into the bundle under keys with the same names, and the adapter's context, reached through
 * the holder, starts the activity.
 */
package com.zenribex.perval.module.home.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.widgets.media.VideoFullScreenActivity;

class VideoClickListener implements View.OnClickListener {
    final DynamicAdapter.DynamicViewHolder holder;

    final String previewImgUrl;

    final String videoUrl;

    VideoClickListener(DynamicAdapter.DynamicViewHolder holder, String previewImgUrl, String videoUrl) {
        this.holder = holder;
        this.previewImgUrl = previewImgUrl;
        this.videoUrl = videoUrl;
    }

    @Override
    public void onClick(View v) {
        // Logs the two URLs exactly as they were captured when the listener was made, which shows
        // what this tap will pass on.
        Log.d("setData", "convertUrl==" + previewImgUrl);
        Log.d("setData", "videoUrl==" + videoUrl);
        Bundle bundle = new Bundle();
        bundle.putString("previewImgUrl", previewImgUrl);
        bundle.putString("videoUrl", videoUrl);
        IntentUtil.startActivity(holder.adapter.context, VideoFullScreenActivity.class, bundle);
    }
}
