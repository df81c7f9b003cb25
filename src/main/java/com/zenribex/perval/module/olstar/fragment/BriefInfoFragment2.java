/*
 * Loads a product's brief info and card images once the fragment becomes visible, then fills the
 * name, the carousel and the list. setUserVisibleHint records visibility and, if the view exists,
 * starts BriefInfoTask and clears needsLoad so the fetch is not repeated. onActivityCreated
 * handles a hint that arrived before the view existed by posting a BriefInfoRefreshTask after one
 * second. The task queries TjrCptApi on a background thread and stores its results in its own
 * fields and in the fragment's cards and prodName. Back on the UI thread it either updates the
 * views or reports the exception or the server's message.
 */
package com.zenribex.perval.module.olstar.fragment;

import com.lorvario.http.util.TaskUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarActivity;
import com.zenribex.perval.module.home.fragment.UserBaseFragment;
import com.zenribex.perval.module.olstar.adapter.BriefInfoAdapter;
import com.zenribex.perval.module.olstar.entity.BriefInfo;
import com.zenribex.perval.module.olstar.entity.dynamic.BriefInfoParser;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.widgets.AppListView;
import com.zenribex.perval.widgets.multimedia.ImageCarousel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BriefInfoFragment2 extends UserBaseFragment implements View.OnClickListener {
	@BindView(R.id.tvProdName)
	TextView tvProdName;
	@BindView(R.id.lvBrief)
	AppListView lvBrief;
	@BindView(R.id.rlCard)
	RelativeLayout rlCard;

	private ImageCarousel cardBanner;
	private BriefInfoParser briefParser;
	private TJRBaseToolBarActivity activity;
	/**
	 * The last started request, kept so loadData can pass it to TaskUtil.cancelTask before
	 * starting a new one.
	 */
	private BriefInfoTask loadTask;

	private String prodCode;
	/**
	 * Raw JSON text of the "cards" array, passed to the carousel alongside the parsed list.
	 */
	public String cards;	// 获取卡片的地址 - 保存
	private String prodName; // 产品名称

	private boolean visible;
	/**
	 * Cleared only in setUserVisibleHint after loadData starts, so later visibility changes do not
	 * fetch again.
	 */
	boolean needsLoad = true; //加载数据

	/**
	 * A Handler built with no Looper is tied to the looper of the thread that creates the
	 * fragment, so posted runnables run there.
	 */
	private final Handler handler = new Handler();

	/**
	 * The code is stored under "prod_code", the key onCreateView reads.
	 */
	public static BriefInfoFragment2 newInstance(String prodCode) {
		BriefInfoFragment2 fragment = new BriefInfoFragment2();
		Bundle bundle = new Bundle();
		bundle.putString("prod_code", prodCode);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// If the hint reported visible before onCreateView, getView() was null and
		// setUserVisibleHint could not load, so the load is deferred here. For example, hint true
		// first gives visible true with needsLoad still true, so the runnable is posted after 1000
		// ms.
		if(visible && needsLoad) {
			handler.postDelayed(new BriefInfoRefreshTask(this), 1000L); // 延时
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.d("setUserVisibleHint", "isVisibleToUser==" + isVisibleToUser + "      " + getClass());
		visible = isVisibleToUser;
		// getView() must be non-null because the task's result step writes to the bound views and
		// uses the parser built in onCreateView.
		if (isVisibleToUser && needsLoad && getView() != null) {
			loadData();
			needsLoad = false;
		}
	}

	final void loadData() {
		// The previous task goes to cancelTask before the field is replaced, so the field always
		// refers to the newest request.
		TaskUtil.cancelTask(loadTask);
		loadTask = (BriefInfoTask) new BriefInfoTask().executeParallel(new Void[0]);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (TJRBaseToolBarActivity) getActivity();
		cardBanner = new ImageCarousel(activity);
		cardBanner.hideShadow();
		cardBanner.setIndicatorBottomMargin(15);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.olstar_home_brief_info_fargment2,null);
		ButterKnife.bind(this, view);
		prodCode = getArguments().getString("prod_code");
		rlCard.addView(cardBanner.getView());
		// Created here, so any load that passes the getView() check finds the parser ready.
		briefParser = new BriefInfoParser();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	class BriefInfoTask extends ParallelAsyncTask {

		/**
		 * Holds the server's "msg", read even when the call succeeds; it is shown only on failure
		 * with no exception.
		 */
		private String message;
		/**
		 * Any exception from the request or from JSON parsing; it takes precedence over message
		 * when failure is reported.
		 */
		private Exception error;
		public DataList<BriefInfo> briefItems;
		public ArrayList<String> cardList;

		@Override
		protected Object doInBackground(Object[] params) {
			return requestData((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showResult((Boolean) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			activity.showProgress();
		}

		/**
		 * Returns true only for a non-empty response whose "success" is true. A missing "data"
		 * object still counts as success with nothing filled in. An empty response, a missing or
		 * false "success", or any thrown exception returns false.
		 */
		protected Boolean requestData(Void... params) {
			try {
				String result = TjrCptApi.getInstance().getProductBriefInfo(getUserIdText(), prodCode);
				Log.d("result", "result==" + result);
				if(!TextUtils.isEmpty(result)) {
					JSONObject obj = new JSONObject(result);
					if(JsonUtil.hasKey(obj, "msg")) {
						message = obj.getString("msg");
					}
					if(JsonUtil.hasKey(obj, "success")) {
						if(obj.getBoolean("success")) {
							if(JsonUtil.hasKey(obj, "data")) {
								JSONObject data = obj.getJSONObject("data");
								if(JsonUtil.hasKey(data, "brief_info")) {
									briefItems = briefParser.parseArray(data.getJSONArray("brief_info"));// 把数据放到数组对象
								}

								if(JsonUtil.hasKey(data,"cards")) {
									// The string form of the array is kept on the fragment before
									// the same key is parsed again as an array.
									cards = data.getString("cards");
									// 获取卡片的地址封装到数组对象
									JSONArray cards=data.getJSONArray("cards");
									cardList =new ArrayList<>();
									for(int index=0;index<cards.length();index++){
										cardList.add(cards.getString(index));
									}
								}

								if(JsonUtil.hasKey(data,"prod_name")){
									prodName = data.getString("prod_name");
								}
							}
							return true;
						}
					}
				}
			} catch (Exception e) {
				error = e;
			}
			return false;
		}

		protected void showResult(Boolean success) {
			// Runs the base class's post-execute step before updating views.
			super.onPostExecute(success);
			// Nothing is touched if the activity is gone or finishing, which also leaves the
			// progress indicator in place.
			if(activity != null && !activity.isFinishing()) {
				activity.dismissProgress();
				if(success) {
					// prodName stays null if "prod_name" was absent, and setText(null) shows empty
					// text.
					tvProdName.setText(prodName);
					// An absent or empty card list hides the whole card area.
					if(cardList != null && cardList.size() > 0) {
						cardBanner.setImages(cardList, cards);
						rlCard.setVisibility(View.VISIBLE);
					} else {
						rlCard.setVisibility(View.GONE);
					}

					// With no brief items the list keeps whatever adapter it already had.
					if(briefItems != null && briefItems.size()>0){
						BriefInfoAdapter briefAdapter =new BriefInfoAdapter(getActivity());
						briefAdapter.setList(briefItems);
						lvBrief.setAdapter(briefAdapter);
					}
				} else {
					// With neither an exception nor a message the failure is silent apart from
					// dismissing the progress indicator.
					if(error != null) {
						ErrorHandler.handle(activity, error);
					} else if(!TextUtils.isEmpty(message)) {
						TaskUtil.showToast(message, activity);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
