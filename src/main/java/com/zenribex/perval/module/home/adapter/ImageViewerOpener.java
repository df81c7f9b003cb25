/*
 * Answers an image tap inside a dynamic entry by opening the photo pager. It passes all of the
 * entry's image URLs and uses the tapped index as the start page.
 */
package com.zenribex.perval.module.home.adapter;

import android.os.Bundle;

import com.zenribex.perval.common.photo.ViewPagerPhotoViewActivity;
import com.zenribex.perval.module.olstar.entity.DynamicEntity;
import com.zenribex.perval.util.IntentUtil;

class ImageViewerOpener implements ImageGridAdapter.OnImageClickListener {
    final DynamicAdapter.DynamicViewHolder holder;

    final DynamicEntity entity;

    ImageViewerOpener(DynamicAdapter.DynamicViewHolder holder, DynamicEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onImageClick(String url, int pos) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageUrls", entity.imageUrls);
        // pos is the grid position, so it only points at the tapped picture if the grid shows
        // imageUrls in the same order.
        bundle.putInt("defaultPos", pos);
        // The page type is the fixed value 5 for every tap that comes from here.
        bundle.putInt("pageType", 5);
        IntentUtil.startActivity(holder.adapter.context, ViewPagerPhotoViewActivity.class, bundle);
    }
}
