/*
 * Click handler that opens the announcement list screen for the product the fragment currently
 * shows.
 */
package com.zenribex.perval.module.olstar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zenribex.perval.module.olstar.OLStarAnnounceListActivity;
import com.zenribex.perval.util.IntentUtil;

class AnnounceButtonListener
        implements android.view.View.OnClickListener
{

    final AnnounceFragment fragment;

    AnnounceButtonListener(AnnounceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        Bundle bundle = new Bundle();
        // prodCode is read at click time rather than when the listener is built, so the product
        // code the fragment holds at that moment is passed on, including null.
        bundle.putString("prod_code", fragment.prodCode);
        IntentUtil.startActivity((Context) fragment.activity, OLStarAnnounceListActivity.class, bundle);
    }
}
