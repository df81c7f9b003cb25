/*
 * Forwards a tap on a grid image to the adapter's OnImageClickListener, together with the URL and
 * position captured at bind time. The listener is looked up only when the tap happens.
 */
package com.zenribex.perval.module.home.adapter;

import android.view.View;

class ImageItemClickListener implements View.OnClickListener {
    final ImageGridAdapter.ImageViewHolder holder;
    final String url;
    final int position;

    ImageItemClickListener(ImageGridAdapter.ImageViewHolder holder, String url, int pos) {
        this.holder = holder;
        this.url = url;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.listener != null)
            holder.adapter.listener.onImageClick(url, position);
    }
}
