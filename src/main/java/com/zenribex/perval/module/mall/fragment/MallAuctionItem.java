package com.zenribex.perval.module.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvario.http.json.DataList;
import com.zenribex.perval.R;
import com.zenribex.perval.module.mall.MallSellerHomeActivity;
import com.zenribex.perval.module.mall.adapter.MallCommdityItemAdapter;
import com.zenribex.perval.module.mall.model.GoodsItem;

/**
 * The seller's auctions, two to a row (the second page of MallSellerHomeActivity). A card opens the
 * auction detail (type 1). The list is the one the seller page holds, or the one it hands over later.
 */
public class MallAuctionItem extends Fragment {

    private MallCommdityItemAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView view = (RecyclerView) inflater.inflate(R.layout.mall_seller_list, container, false);
        view.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new MallCommdityItemAdapter(getActivity(), 1);
        view.setAdapter(adapter);
        adapter.setData(((MallSellerHomeActivity) getActivity()).auctionList);
        return view;
    }

    public void setAuctions(DataList<GoodsItem> auctions) {
        if (adapter != null) {
            adapter.setData(auctions);
        }
    }
}
