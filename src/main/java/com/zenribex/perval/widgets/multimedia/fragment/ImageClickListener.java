/*
 * Handles taps on an ImageFragment's view. In single mode it opens the current item's own target
 * from its pkg, cls and params. Otherwise it starts ViewPagerPhotoViewActivity with the fragment's
 * whole imageUrls list and the index of the current item's preview URL.
 */
package com.zenribex.perval.widgets.multimedia.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zenribex.perval.common.photo.ViewPagerPhotoViewActivity;
import com.zenribex.perval.util.IntentUtil;

class ImageClickListener implements View.OnClickListener{

    final ImageFragment fragment;

    ImageClickListener(ImageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Log.d("card", "onClick");

        if(fragment.isSingle){
            if(fragment.currentItem != null){
                IntentUtil.startTarget(fragment.getActivity(), fragment.currentItem.pkg, fragment.currentItem.cls, fragment.currentItem.params);
            }
        }else{
            if(fragment.currentItem != null) {
                // Stays -1 when the current preview URL is not in imageUrls, which happens for
                // items whose fileType is not 0, since only those are collected.
                int pos = -1;
                for (int i = 0; i < fragment.imageUrls.size(); i++) {
                    if (fragment.currentItem.pview.equals(fragment.imageUrls.get(i))) {
                        pos = i;
                        break;
                    }
                }

                Bundle args = new Bundle();
                args.putStringArrayList("imageUrls", fragment.imageUrls);
                args.putInt("defaultPos", pos);
                args.putInt("pageType", 5);

                IntentUtil.startActivity(fragment.context, ViewPagerPhotoViewActivity.class, args);
            }
        }
    }
}
