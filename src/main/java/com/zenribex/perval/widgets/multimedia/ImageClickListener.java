/*
 * Opens the photo viewer activity on the carousel's full image list, starting at the tapped page.
 */
package com.zenribex.perval.widgets.multimedia;

import android.os.Bundle;
import android.view.View;

import com.zenribex.perval.common.photo.ViewPagerPhotoViewActivity;
import com.zenribex.perval.util.IntentUtil;

import java.util.ArrayList;

/**
 图片点击查看
 */
class ImageClickListener implements View.OnClickListener {

    final ImageCarousel.ImagePagerAdapter adapter;
    final String url;
    final int position;

    ImageClickListener(ImageCarousel.ImagePagerAdapter adapter, String url, int position) {
        this.adapter = adapter;
        this.url = url;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        ArrayList<String> singleList = new ArrayList<String> ();
        singleList.add(url);
        // The list is read from the adapter at tap time, so after setImages replaces it, the
        // viewer gets the newer list.
        bundle.putStringArrayList("imageUrls", adapter.imageUrls);
        bundle.putInt("defaultPos", position);
        bundle.putInt("pageType", 5);
        // IntentUtil launches the viewer from the adapter's context with this bundle.
        IntentUtil.startActivity(adapter.context, ViewPagerPhotoViewActivity.class, bundle);
    }
}
