/*
 * Shows holder statistics for a product: a structure pie chart and list, a holder ranking list and
 * a chart fed from seckill data. newInstance stores the product code and a type; the type picks
 * the section titles in onCreateView. Loading follows the same visibility scheme as the brief-info
 * fragment: setUserVisibleHint starts CardHolderTask once the view exists and clears firstLoad,
 * while onActivityCreated posts a CardHolderRefreshTask after one second if the fragment was
 * already visible. The task fetches JSON through TjrCptApi in the background and parses three
 * optional arrays with parsers built in onCreate. On the UI thread it shows or hides each section
 * and fills the adapters created in onCreateView.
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
import android.widget.LinearLayout;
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
import com.zenribex.perval.module.olstar.adapter.CardHolderRankingAdapter;
import com.zenribex.perval.module.olstar.adapter.HoldCardStructAdapter;
import com.zenribex.perval.module.olstar.entity.CardHolderRank;
import com.zenribex.perval.module.olstar.entity.ChartPoint;
import com.zenribex.perval.module.olstar.entity.HoldCardEntity;
import com.zenribex.perval.module.olstar.entity.dynamic.HoldRankParser;
import com.zenribex.perval.module.olstar.entity.dynamic.HoldStructParser;
import com.zenribex.perval.module.olstar.entity.dynamic.SeckillParser;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.widgets.AppListView;
import com.zenribex.perval.widgets.piechart.CardHolderChartView;
import com.zenribex.perval.widgets.piechart.PieChartView;

import org.json.JSONObject;

public class CardHolderFragment extends UserBaseFragment implements View.OnClickListener {

	/**
	 * Ten hex color strings, exposed as a public constant of the class.
	 */
	public static final String[] colors={"#ff4444","#299999","#36cc36",
		"#ff9944","#128512","#0d6363","#a65716",
		"#ff9898","#7acccc","#a61616"};

	@BindView(R.id.tvTitleStructure)
	TextView tvTitleStructure;
	@BindView(R.id.tvTitleRank)
	TextView tvTitleRank;
	@BindView(R.id.llHold)
	LinearLayout llHold;
	@BindView(R.id.llCardHolderChart)
	LinearLayout llCardHolderChart;
	@BindView(R.id.llContent)
	LinearLayout llContent;
	@BindView(R.id.llSecKill)
	LinearLayout llSecKill;
	@BindView(R.id.cardHolderChartView)
	CardHolderChartView cardHolderChartView;
	@BindView(R.id.pieChartView)
	PieChartView pieChartView;
	@BindView(R.id.lvHoldCardStruct)
	AppListView lvHoldCardStruct;
	@BindView(R.id.lvCardHolderRank)
	AppListView lvCardHolderRank;

	private CardHolderRankingAdapter holdRankAdapter;		//持仓人排名适配器
	private HoldCardStructAdapter holdStructAdapter;		//持仓人结构适配器

	private HoldStructParser holdStructParser;
	private HoldRankParser holdRankParser;
	private SeckillParser seckillParser;

	private TJRBaseToolBarActivity activity;
	private CardHolderTask loadTask;
	private String prodCode;
	/**
	 * Selects the section titles: 0 and 1 set titles in code, and any other value keeps the titles
	 * from the layout.
	 */
	private int type;
	private boolean visible;
	/**
	 * Cleared only after setUserVisibleHint has started a load; the posted refresh path leaves it
	 * as is here.
	 */
	boolean firstLoad = true; //首次加载数据

	/**
	 * Tied to the looper of the thread that constructs the fragment; the delayed refresh runs
	 * there.
	 */
	private final Handler handler = new Handler();

	public static CardHolderFragment newInstance(String prodCode, int type) {
		CardHolderFragment fragment = new CardHolderFragment();
		Bundle bundle = new Bundle();
		bundle.putString("prod_code", prodCode);
		bundle.putInt("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (TJRBaseToolBarActivity) getActivity();
		// The parsers are created before any view exists, so they are ready when the background
		// task needs them.
		seckillParser = new SeckillParser();
		holdRankParser = new HoldRankParser();
		holdStructParser = new HoldStructParser();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.olstar_home_cardholder_fargment, null);
		ButterKnife.bind(this, view);
		prodCode = getArguments().getString("prod_code");
		type = getArguments().getInt("type");
		// Both adapters are created with each new view, and the task's result step writes into
		// them, so a load must not run before onCreateView.
		holdRankAdapter = new CardHolderRankingAdapter(getActivity());
		lvCardHolderRank.setAdapter(holdRankAdapter);
		holdStructAdapter = new HoldCardStructAdapter(getActivity());
		lvHoldCardStruct.setAdapter(holdStructAdapter);
		// For example, newInstance(code, 1) yields the TOKA titles, while type 0 yields the
		// card-holder titles.
		if(type==0){
			tvTitleStructure.setText("持卡人结构");
			tvTitleRank.setText("持卡人排行");
		}else if(type==1){
			tvTitleStructure.setText("TOKA持仓结构");
			tvTitleRank.setText("TOKA持仓排行");
		}
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This covers a visible hint that arrived while getView() was still null: visible is true,
		// firstLoad is still true, and the refresh runs after 1000 ms.
		if(visible && firstLoad) {
			handler.postDelayed(new CardHolderRefreshTask(this), 1000L);//延时执行
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.d("setUserVisibleHint", "isVisibleToUser==" + isVisibleToUser + "      " + getClass());
		visible = isVisibleToUser;
		// The getView() check keeps the task from writing to views and adapters before they exist.
		if (isVisibleToUser && firstLoad && getView() != null) {
			loadData();
			firstLoad = false;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	class CardHolderTask extends ParallelAsyncTask {

		private String message;
		private Exception error;
		private DataList<ChartPoint> seckillData;
		private DataList<CardHolderRank> rankData;
		private DataList<HoldCardEntity> structData;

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
		 * Returns true only when the response is non-empty and "success" is true; each of the
		 * three arrays is optional, and a missing one leaves its field null. Any exception,
		 * including malformed JSON, is stored in error and yields false.
		 */
		protected Boolean requestData(Void... params) {
			try {
				String result = TjrCptApi.getInstance().getHolderData(getUserIdText(), prodCode);
				Log.d("result", "result==" + result);
				if(!TextUtils.isEmpty(result)) {
					JSONObject obj = new JSONObject(result);
					if(JsonUtil.hasKey(obj, "msg")) {
						message = obj.getString("msg");
					}
					if(JsonUtil.hasKey(obj, "success")) {
						if(obj.getBoolean("success")) {
							if(JsonUtil.hasKey(obj, "data")) {
								JSONObject dataObj = obj.getJSONObject("data");
								//持仓排行
								if(JsonUtil.hasKey(dataObj, "hold_rank_data")){
									rankData = holdRankParser.parseArray(dataObj.getJSONArray("hold_rank_data"));
								}
								//持仓结构
								if(JsonUtil.hasKey(dataObj, "hold_card_struct")) {
									structData = holdStructParser.parseArray(dataObj.getJSONArray("hold_card_struct"));
								}

								if(JsonUtil.hasKey(dataObj, "seckill_chart_data")) {
									seckillData = seckillParser.parseArray(dataObj.getJSONArray("seckill_chart_data"));
								}
							}
							// Success is reported even when "data" is absent, in which case all
							// three lists stay null.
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
			super.onPostExecute(success);
			// If the activity is finishing, nothing is updated and the progress indicator is left
			// in place.
			if(activity != null && !activity.isFinishing()) {
				activity.dismissProgress();
				if(success) {
					// The content area is shown on every success, even if all three lists came
					// back empty.
					llContent.setVisibility(View.VISIBLE);
					// The structure header and pie chart appear only when there is at least one
					// structure entry, and are hidden otherwise.
					if(structData != null && structData.size() > 0) {
						llHold.setVisibility(View.VISIBLE);
						pieChartView.setVisibility(View.VISIBLE);
						pieChartView.setChartdata(structData); // 马上显示饼图
					} else {
						llHold.setVisibility(View.GONE);
						pieChartView.setVisibility(View.GONE);
					}
					// The chart always receives the seckill data, even when it is null or empty.
					cardHolderChartView.setData(seckillData);

					// These views are only switched on here; with no seckill data they keep their
					// visibility from the layout or from an earlier run.
					if(seckillData!=null && seckillData.size()>0){
						cardHolderChartView.setVisibility(View.VISIBLE);
						llCardHolderChart.setVisibility(View.VISIBLE);
						llSecKill.setVisibility(View.VISIBLE);
					}

					// rankData is passed as is, so a missing "hold_rank_data" hands null to the
					// adapter.
					holdRankAdapter.setList(rankData);
					// The same non-empty test as the pie chart decides whether the structure list
					// is shown and filled.
					if(structData != null && structData.size() > 0) {
						lvHoldCardStruct.setVisibility(View.VISIBLE);
						holdStructAdapter.setList(structData);
					} else {
						lvHoldCardStruct.setVisibility(View.GONE);
					}
				} else {
					// An exception takes precedence over the server message; with neither, only
					// the progress indicator is dismissed.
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

	/**
	 * The previous task is handed to cancelTask before the field is replaced, so loadTask always
	 * refers to the newest request.
	 */
	final void loadData() {
		TaskUtil.cancelTask(loadTask);
		loadTask = (CardHolderTask) new CardHolderTask().executeParallel(new Void[0]);
	}

}
