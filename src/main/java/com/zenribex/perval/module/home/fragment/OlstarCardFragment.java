/*
 * Builds one card view for a single community rank item: the product image, the last price with
 * two decimals, and the rate with two decimals in parentheses followed by a percent sign, coloured
 * by NumberFormatUtil from the rate.
 */
package com.zenribex.perval.module.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.util.ImageDisplayHelper;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.model.CommunityRankItem;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.ViewInflater;

/**
 *
 * 社区红人榜
 */

public class OlstarCardFragment extends UserBaseFragment {

    /**
     * Must be assigned before the view is created, because onCreateView reads it without a null
     * check.
     */
    CommunityRankItem olstar;

    ImageDisplayHelper imageLoader;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before onCreateView displays the image.
        imageLoader = new ImageDisplayHelper(R.drawable.ic_common_mic);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = ViewInflater.inflate(getActivity(), R.layout.olstar_card_item);

        ImageView head = (ImageView) view.findViewById(R.id.ivHead);
        TextView lastPrice = (TextView) view.findViewById(R.id.tvLastPrice);
        TextView rate = (TextView) view.findViewById(R.id.tvRate);

        imageLoader.displayPlain(olstar.prodImg, head);

        lastPrice.setText(NumberFormatUtil.format(2, olstar.last, false));
        rate.setText("(" + NumberFormatUtil.format(2, olstar.rate, true) + "%)");

        rate.setTextColor(NumberFormatUtil.getRateColor(getActivity(), olstar.rate));

        return view;
    }
}
