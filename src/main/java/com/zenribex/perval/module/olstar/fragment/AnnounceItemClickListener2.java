/*
 * Opens announcement details when a row is tapped: it looks up the item at the tapped position and
 * calls the fragment's loadNewsDetail with the user id text, the item id and the title.
 */
package com.zenribex.perval.module.olstar.fragment;

import android.view.View;

import com.zenribex.perval.module.olstar.adapter.OlstarAnnounceAdapter;
import com.zenribex.perval.module.olstar.entity.AnnounceItem;

class AnnounceItemClickListener2 implements OlstarAnnounceAdapter.OnItemClickListener {
	final AnnounceFragment2 fragment;

	AnnounceItemClickListener2(AnnounceFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View view, int position) {
		AnnounceItem item = fragment.adapter.getItem(position);
		// No request is made when getItem returns null.
		if (item != null)
			fragment.loadNewsDetail(fragment.getUserIdText(), String.valueOf(item.id), item.title);
	}
}
