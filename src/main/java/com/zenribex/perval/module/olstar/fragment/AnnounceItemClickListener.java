/*
 * Item click handler for an announcement list: it takes the clicked AnnounceItem from the list's
 * adapter and asks the fragment to load that item's detail.
 */
package com.zenribex.perval.module.olstar.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zenribex.perval.module.olstar.entity.AnnounceItem;

class AnnounceItemClickListener
        implements AdapterView.OnItemClickListener
{

    final AnnounceFragment fragment;

    AnnounceItemClickListener(AnnounceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The cast assumes every adapter item is an AnnounceItem; a null item is skipped and
        // nothing is loaded.
        AnnounceItem item = (AnnounceItem) parent.getAdapter().getItem(position);
        if(item!=null)
        {
            fragment.loadNewsDetail(fragment.getUserIdText(), String.valueOf(item.id), item.title);
        }
    }
}
