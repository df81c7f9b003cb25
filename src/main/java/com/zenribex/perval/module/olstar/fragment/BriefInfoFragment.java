/*
 * Shows a product's brief-info page with an image carousel and two tappable links. onCreate builds
 * the carousel from the host activity. onCreateView inflates the layout, binds the annotated
 * views, reads the product code from the arguments and mounts the carousel inside the card
 * container. Taps on the enter-room and const-title views open the matching URL from info in
 * CommonWebViewActivity, passing it under the "urls" key.
 */
package com.zenribex.perval.module.olstar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvario.http.util.TaskUtil;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarActivity;
import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.module.home.fragment.UserBaseFragment;
import com.zenribex.perval.module.olstar.entity.HomeInfo;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.widgets.multimedia.ImageCarousel;

public class BriefInfoFragment extends UserBaseFragment implements View.OnClickListener {
	@BindView(R.id.tvLiveRoomId)
    TextView tvLiveRoomId;
	@BindView(R.id.tvEnterRoom)
    TextView tvEnterRoom;
	@BindView(R.id.tvLiveRoom)
    TextView tvLiveRoom;
	@BindView(R.id.tv_name)
    TextView tvProdName;
	@BindView(R.id.tvSex)
    TextView tvSex;
	@BindView(R.id.tvOrganize)
    TextView tvOrganize;
	@BindView(R.id.tvWork)
    TextView tvWork;
	@BindView(R.id.tvBirthday)
    TextView tvBirthday;
	@BindView(R.id.tvFansAmount)
    TextView tvFansAmount;
	@BindView(R.id.tvDescribe)
    TextView tvDescribe;
	@BindView(R.id.tvContentTitle)
    TextView tvContentTitle;
	@BindView(R.id.tvConstTitle)
    TextView tvConstTitle;
	@BindView(R.id.tvContent)
    TextView tvContent;
	@BindView(R.id.tvLiveState)
    TextView tvLiveState;
	@BindView(R.id.rlCard)
    RelativeLayout rlCard;
	@BindView(R.id.tvCode)
    TextView tvCode;
	/**
	 * Built once in onCreate rather than per view, so it already exists when onCreateView adds its
	 * view to rlCard.
	 */
	private ImageCarousel cardBanner;
    private TJRBaseToolBarActivity activity;
    private HomeInfo info;
    private String prodCode;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a TJRBaseToolBarActivity, or this cast throws ClassCastException.
		activity = (TJRBaseToolBarActivity) getActivity();
		cardBanner = new ImageCarousel(activity);
		cardBanner.hideShadow();
		cardBanner.setIndicatorBottomMargin(15);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflating with a null parent means the layout root gets no layout params from a
		// container.
		View view = inflater.inflate(R.layout.olstar_home_brief_info_fargment,null);
		ButterKnife.bind(this, view);
		// Arguments must be set, as newInstance-style callers do, or getArguments() is null and
		// this throws; a missing key only leaves prodCode null.
		prodCode = getArguments().getString("prod_code");
		rlCard.addView(cardBanner.getView());
		tvEnterRoom.setOnClickListener(this);
		tvConstTitle.setOnClickListener(this);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvEnterRoom:
			// While info is null a tap on the enter-room view does nothing.
			if(info != null) {
				// A null or empty liveUrl shows a toast instead of opening the web page.
				if(!TextUtils.isEmpty(info.liveUrl)) {
					Bundle bundle = new Bundle();
					bundle.putString("urls", info.liveUrl);
					IntentUtil.startActivity((Context) activity, CommonWebViewActivity.class, bundle);
				} else {
					TaskUtil.show("还没开始直播哦~", activity);
				}
			}
			break;
		case R.id.tvConstTitle:
			// Unlike the live link, a missing constUrl is ignored with no message.
			if(info != null && !TextUtils.isEmpty(info.constUrl)) {
				Bundle bundle = new Bundle();
				bundle.putString("urls", info.constUrl);
				IntentUtil.startActivity((Context) activity, CommonWebViewActivity.class, bundle);
			}
			break;
		default:
			break;
		}
	}
}
