/*
 * Shows a paged list of presale products with pull-to-refresh and footer loading. onCreate wires
 * the list through helper classes: a menu text that leads to the user's own pre-order records,
 * item clicks, refresh and footer loading. It then posts the first load. loadPresales cancels any
 * running PresaleListTask, clears the shared error and starts a new task, which fetches one page
 * in the background and stores the parsed products and page size. Back on the UI thread, page 0
 * replaces the adapter contents and shows or hides the empty view, while later pages are appended.
 */
package com.zenribex.perval.module.olstar.presale;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.exception.HttpException;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.olstar.presale.adapter.OlstarPresaleAdapter;
import com.zenribex.perval.module.olstar.presale.model.PreSaleProduct;
import com.zenribex.perval.module.olstar.presale.model.PreSaleProductParser;
import com.zenribex.perval.util.JsonUtil;
import com.lorvario.http.util.TaskUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PresaleListActivity extends TJRBaseToolBarSwipeBackActivity {

	PullToRefreshListViewAutoLoadMore listView;

	OlstarPresaleAdapter adapter;

	private LinearLayout emptyView;

	private PresaleListTask loadTask;

	/**
	 * Shared between loadPresales, which clears it, and the task, which sets it on an exception;
	 * handleListResult reads it.
	 */
	private Exception error;

	/**
	 * Defaults to 20 until a response carries pageSize; it is used to tell whether a page came
	 * back short.
	 */
	private int pageSize = 20;

	private TextView menuText;

	@Override
	protected int getLayoutId() {

		return R.layout.activity_presale_list;
	}

	@Override
	protected String getToolbarTitle() {

		return "新卡预售";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		emptyView = (LinearLayout) findViewById(R.id.llNoData);
		menuText = (TextView) findViewById(R.id.tvMenu);
		menuText.setText("我的预购记录");
		menuText.setOnClickListener(new MenuClickListener(this));

		listView = (PullToRefreshListViewAutoLoadMore) findViewById(R.id.pullToRefreshListView);

		listView.setFootDividerEnable(false);

		//item点击事件
		listView.setOnItemClickListener(new PresaleItemClickListener(this));

		adapter = new OlstarPresaleAdapter(this);
		listView.setAdapter(adapter);
		//刷新加载监听事件
		listView.setOnRefreshListener(new PresaleRefreshListener(this));
		//底部加载
		listView.setFootLoadTask(new PresaleFootLoadTask(this));

		// The first load is posted 500 ms after creation through PresaleLoadRunnable.
		listView.postDelayed(new PresaleLoadRunnable(this), 500);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 加载预售列表
	 */
	final void loadPresales(long presaleId, String prodCode, int page) {
		TaskUtil.cancelTask(loadTask);//取消上一次的加载任务
		// Clearing error before starting keeps an earlier failure from affecting how this page's
		// result is handled.
		error = null;
		loadTask = (PresaleListTask) new PresaleListTask(presaleId, prodCode, page).executeParallel(new Void[0]);//开始新的加载任务
	}

	private class PresaleListTask extends ParallelAsyncTask {

		private long presaleId;

		private String prodCode;

		private int page;

		private DataList<PreSaleProduct> presaleList;

		public PresaleListTask(long presaleId, String prodCode, int page) {
			this.presaleId = presaleId;
			this.prodCode = prodCode;
			this.page = page;
		}

		@Override
		protected Object doInBackground(Object[] aobj) {
			return requestList((Void[]) aobj);
		}

		@Override
		protected void onPostExecute(Object obj) {
			handleListResult((Boolean) obj);
		}

		/**
		 * 加载列表
		 */
		protected Boolean requestList(Void... params) {
			try {
				String result = TjrCptApi.getInstance().listAllPresale(PresaleListActivity.this.getUserId2(), presaleId, prodCode, page);
				Log.d("test1", "result == " + result);

				if (!TextUtils.isEmpty(result)) {
					JSONObject json = new JSONObject(result);
					// Returns true whenever success is true, even without presaleProds; in that
					// case presaleList stays null.
					if (JsonUtil.hasKey(json, "success") && json.getBoolean("success") == true) {

						if (JsonUtil.hasKey(json, "data")) {
							JSONObject dataJson = json.getJSONObject("data");

							//预售产品
							if (JsonUtil.hasKey(dataJson, "presaleProds")) {
								PreSaleProductParser parser = new PreSaleProductParser();
								presaleList = parser.parseList(dataJson.getJSONArray("presaleProds"));
							}

							//每页显示数量
							if (JsonUtil.hasNumber(dataJson, "pageSize")) {
								// A server-sent pageSize overrides the default and is kept for
								// later pages.
								pageSize = dataJson.getInt("pageSize");
							}
						}
						return true;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				error = e;
			} catch (HttpException e) {
				e.printStackTrace();
				error = e;
			} catch (JSONException e) {
				e.printStackTrace();
				error = e;
			}
			return false;
		}

		protected void handleListResult(Boolean success) {
			super.onPostExecute(success);
			if (success) {
				// Page 0 replaces the adapter rows and toggles the empty view; any other page
				// appends and notifies the adapter.
				if (0 == page) {
					adapter.setList(presaleList);//更新数据
					if (null == presaleList || presaleList.size() <= 0) {
						emptyView.setVisibility(View.VISIBLE);//显示空的布局
					} else {
						emptyView.setVisibility(View.GONE);
					}
				} else {
					adapter.addList(presaleList);//更新数据
					adapter.notifyDataSetChanged();
				}
			} else {
				if (null != error) {
					ErrorHandler.handle(PresaleListActivity.this, error);
				}
			}
			if (0 == page) {
				listView.j();
			}
			// Runs only when the adapter has rows. The arguments are whether no error was stored
			// and whether the page was null or shorter than pageSize; for example, 12 items with a
			// pageSize of 20 gives true.
			if (adapter.getCount() > 0) {
				listView.c(error == null, presaleList == null || presaleList.size() < pageSize);
			}
		}
	}

}
