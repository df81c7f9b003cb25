package com.lorvario.social.util;

import android.view.View;
import android.widget.AdapterView;

/**
 * An item click listener whose subclasses handle the click in onItemClicked.
 */
public abstract class AbsItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		onItemClicked(parent, view, position, id);
	}

	public abstract void onItemClicked(AdapterView<?> parent, View view, int position, long id);
}
