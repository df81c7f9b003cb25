/*
 * Opens VideoFullScreenActivity for a tapped video, with the adapter's activity as context. The
 * preview image URL and video URL are fixed when the listener is created and are passed as
 * previewImgUrl and videoUrl.
 */
package com.zenribex.perval.module.olstar.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.widgets.media.VideoFullScreenActivity;

class VideoClickListener implements View.OnClickListener {
    final DynmicAdapter.VideoViewHolder holder;
    final String previewUrl;
    final String videoUrl;

    VideoClickListener(DynmicAdapter.VideoViewHolder videoViewHolder,
                       String previewUrl, String videoUrl) {
        this.holder = videoViewHolder;
        this.previewUrl = previewUrl;
        this.videoUrl = videoUrl;
    }

    @Override
    public void onClick(View v) {
        // Both URLs are logged under the setData tag before the screen is started.
        Log.d("setData", "convertUrl==" + previewUrl);
        Log.d("setData", "videoUrl==" + videoUrl);
        Bundle mBundle = new Bundle();
        mBundle.putString("previewImgUrl", previewUrl);
        mBundle.putString("videoUrl", videoUrl);

        IntentUtil.startActivity((Context) holder.adapter.activity,
                VideoFullScreenActivity.class, mBundle);
    }
}
