/*
 * Forwards an image tap to the owning adapter's listener with the tag and the position converted
 * by toRealPosition. An "empty" tag or a null listener makes the tap do nothing.
 */
package com.zenribex.perval.module.home.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
	final ImageStripAdapter.ImageViewHolder holder;
	final String tag;
	final int position;
		PositionClickListener(ImageStripAdapter.ImageViewHolder pfs,String tag,int position) {
			holder = pfs;
			this.tag = tag;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if("empty".equals(tag)){
				return;
			}
			if(holder.adapter.listener!=null){
				holder.adapter.listener.onImageClick(tag, holder.toRealPosition(position));
			}
		}
	}
