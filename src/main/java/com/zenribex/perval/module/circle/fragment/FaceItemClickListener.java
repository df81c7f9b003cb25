/*
 * Passes each click, through the adapter, to the owning FaceFragment's clickListener. It does
 * nothing while that listener is null.
 */
package com.zenribex.perval.module.circle.fragment;

import android.view.View;

class FaceItemClickListener implements View.OnClickListener {
    final FaceFragment.FaceAdapter outer;

    FaceItemClickListener(FaceFragment.FaceAdapter faceAdapter) {
        outer = faceAdapter;
    }
    
    @Override
    public void onClick(View v) {
        if(outer.fragment.clickListener != null){
            outer.fragment.clickListener.onClick(v);
        }
    }

}
