/*
 * Opens ViewPagerPhotoViewActivity when an image in a dynamic's image strip is tapped. The bundle
 * carries the entity's full imageUrls list, the tapped position as defaultPos and a pageType of 5,
 * and the adapter's activity is the context.
 */
package com.zenribex.perval.module.olstar.adapter;

import android.content.Context;
import android.os.Bundle;

import com.zenribex.perval.common.photo.ViewPagerPhotoViewActivity;
import com.zenribex.perval.module.home.adapter.ImageStripAdapter.OnImageClickListener;
import com.zenribex.perval.module.olstar.entity.DynamicEntity;
import com.zenribex.perval.util.IntentUtil;

class ImagePreviewListener implements OnImageClickListener {
    final DynmicAdapter.ImgViewHolder holder;
    final DynamicEntity entity;

    ImagePreviewListener(DynmicAdapter.ImgViewHolder imgViewHolder,
                         DynamicEntity entity) {
        this.holder = imgViewHolder;
        this.entity = entity;
    }

    @Override
    public void onImageClick(String url, int position) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageUrls", entity.imageUrls);
        // The index, not the url argument, picks the starting image in the pager.
        bundle.putInt("defaultPos", position);
        bundle.putInt("pageType", 5);
        IntentUtil.startActivity((Context) holder.adapter.activity,
                ViewPagerPhotoViewActivity.class, bundle);
    }
}
