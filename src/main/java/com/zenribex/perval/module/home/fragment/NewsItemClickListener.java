/*
 * Launches a news screen from a tapped row and logs an analytics event first. Both branches use
 * the event key "MTANewsCellClick".
 */
package com.zenribex.perval.module.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lorvario.social.Analytics;
import com.zenribex.perval.module.home.MoreHomeNewsActivity;
import com.zenribex.perval.module.home.NewsInfoActivity;
import com.zenribex.perval.module.home.model.NewsEntity;
import com.zenribex.perval.util.IntentUtil;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final NewsFragment fragment;

    NewsItemClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        NewsEntity info = (NewsEntity) adapterView
                .getItemAtPosition(position);
        if (info != null) {
            // a category's header (itemType 1) opens its article list, otherwise the single article
            if (info.itemType == 1) {
                // The label joins the category name with the 1-based position, so a category
                // "Markets" at position 0 logs "Markets_1".
                Analytics.onEvent(fragment.getContext(), "新闻更多点击",info.categoryName + "_" + (position + 1), "MTANewsCellClick");
                Bundle data = new Bundle();
                // These debug logs print the category id and name about to be passed on.
                Log.d("onItemClick", "categoryId==" + info.categoryId);
                Log.d("onItemClick", "name==" + info.categoryName);
                // The extras keys category_id (long) and category_name (string) are what
                // MoreHomeNewsActivity receives.
                data.putLong("category_id", info.categoryId);
                data.putString("category_name", info.categoryName);
                IntentUtil.startActivity(
                        (Context) fragment.getActivity(), MoreHomeNewsActivity.class,
                        data);
            } else {
                // Article rows log "news_cell_" plus the 1-based position, so position 4 logs
                // "news_cell_5".
                Analytics.onEvent(fragment.getContext(), "新闻列表点击",
                        "news_cell_" + (position + 1), "MTANewsCellClick");
                Bundle data = new Bundle();
                // Only the article id is passed, under the key "a_id".
                data.putLong("a_id", info.id);
                IntentUtil.startActivity(
                        (Context) fragment.getActivity(), NewsInfoActivity.class,
                        data);
            }
        }
    }
}
