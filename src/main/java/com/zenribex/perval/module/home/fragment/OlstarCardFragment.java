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
import com.zenribex.perval.module.home.entity.CommunityRankItem;
import com.zenribex.perval.util.FormatUtil;
import com.zenribex.perval.util.ViewUtil;

/**
 *
 * 社区红人榜
 */

public class OlstarCardFragment extends UserBaseFragment {

    CommunityRankItem olstar;

    ImageDisplayHelper imageLoader;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new ImageDisplayHelper(R.drawable.ic_common_mic);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = ViewUtil.inflate(getActivity(), R.layout.olstar_card_item);

        ImageView head = (ImageView) view.findViewById(R.id.ivHead);
        TextView lastPrice = (TextView) view.findViewById(R.id.tvLastPrice);
        TextView rate = (TextView) view.findViewById(R.id.tvRate);

        imageLoader.displayPlain(olstar.headUrl, head);

        lastPrice.setText(FormatUtil.formatNumber(2, olstar.lastPrice, false));
        rate.setText("(" + FormatUtil.formatNumber(2, olstar.rate, true) + "%)");

        rate.setTextColor(FormatUtil.getRateColor(getActivity(), olstar.rate));

        return view;
    }
}
