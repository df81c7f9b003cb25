/*
 * Pages a list of community rank items for a ViewPager, with one rounded image card per page.
 * instantiateItem inflates a card, loads the item's image and attaches a click listener that is
 * given this adapter, the position and the item. openProduct opens the product home screen with
 * the item's code and name. Each page's key object is its own view, which is why isViewFromObject
 * compares the two and destroyItem removes the view from the container.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvario.http.data.DataList;
import com.lorvario.http.util.ImageDisplayHelper;
import com.lorvario.http.widget.view.RoundAngleImageView;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.entity.CommunityRankItem;
import com.zenribex.perval.module.olstar.OLStarHomeActivity;
import com.zenribex.perval.util.IntentUtil;

public class HorizontalPagerAdapter extends PagerAdapter {
    private DataList<CommunityRankItem> items;
    ImageDisplayHelper imageLoader;
Context context;
    private LayoutInflater inflater;

    public HorizontalPagerAdapter(Context context, DataList<CommunityRankItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageDisplayHelper();
    }

    @Override
    public int getCount() {
        Log.d("instantiateItem","getCount.......");
        // A null list reports zero pages instead of throwing.
        return items == null ? 0 : items.size();
    }
    @Override
    public int getItemPosition(Object object) {
        Log.d("instantiateItem","getItemPosition.......-2");
        // POSITION_NONE marks every existing page as stale. Each notifyDataSetChanged therefore
        // rebuilds all pages rather than keeping old views with outdated items.
        return PagerAdapter.POSITION_NONE;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.market_recommend_item, container, false);
        Log.d("instantiateItem","instantiateItem.......");
        RoundAngleImageView ivHead= (RoundAngleImageView) view.findViewById(R.id.ivHead);
        ivHead.setCornerRadius(6,6,6,6);
        // items is read without a null check. With a null list getCount is 0, so the pager asks
        // for no pages.
        CommunityRankItem item=items.get(position);
        imageLoader.displayPlain(item.imageUrl , ivHead);
        // The listener gets the item directly instead of reading it from a view tag.
        view.setOnClickListener(new RecommendCardClickListener(this,position,item));

        // inflate was called with attach set to false, so the page only appears once it is added
        // here. The same view is returned as the page key.
        container.addView(view);

        return view;
    }
    final void openProduct(CommunityRankItem item) {
        // A null item does nothing. Otherwise the code and name go into the Bundle under prod_code
        // and prod_name for the started activity.
        if(item!=null){
            Bundle bundle=new Bundle();
            bundle.putString("prod_code",item.prodCode);
            bundle.putString("prod_name",item.prodName);
            IntentUtil.startActivity(context,OLStarHomeActivity.class,bundle);
        }

    }
    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The key object is the page view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        Log.d("instantiateItem","HorizontalPagerAdapter notifyDataSetChanged.......");

    }
}
