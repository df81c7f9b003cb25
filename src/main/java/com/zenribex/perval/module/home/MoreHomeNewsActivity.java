/*
 * Shows a paged news list for one category, picked through the launch extras, with pull-to-refresh
 * and load-more at the foot. onCreate checks the category id, sets the title from the category
 * name, wires the list listeners and posts a delayed first load. loadNews keeps at most one
 * NewsLoadTask in the loadTask field. That task fetches a page in the background, can update
 * pageSize from the server, and then fills or extends the adapter and reports errors on the main
 * thread.
 */
package com.zenribex.perval.module.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.common.model.ApiResponse;
import com.zenribex.perval.module.home.adapter.NewsAdapter;
import com.zenribex.perval.module.home.model.NewsEntity;
import com.zenribex.perval.module.home.parser.NewsParser;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONObject;

public class MoreHomeNewsActivity extends TJRBaseToolBarSwipeBackActivity {
	PullToRefreshListViewAutoLoadMore listView;
	private ListView listViewContent;
	NewsAdapter newsAdapter;

	private NewsLoadTask loadTask;
	private NewsParser newsParser;
	private String categoryName;
	/**
	 * -1 marks "no category given", and onCreate closes the screen while the id stays negative.
	 */
	long categoryId = -1;
	private int pageSize = 20;

	@Override
	protected int getLayoutId() {
		return R.layout.only_for_ptr_listview;
	}

	@Override
	protected String getToolbarTitle() {
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getExtras() != null) {
			categoryId = getIntent().getExtras().getLong("category_id", -1);
			categoryName = getIntent().getExtras().getString("category_name");
			if(!TextUtils.isEmpty(categoryName)) {
				actionBar.setTitle(categoryName);
			}
		}

		// A missing extras bundle, or one without "category_id", leaves the id at -1 and closes
		// the screen before any view setup.
		if (categoryId < 0) {
			TaskUtil.showToast("",this);
			this.finish();
			return;
		}

		newsParser = new NewsParser();
		this.listView = (PullToRefreshListViewAutoLoadMore) this.findViewById(R.id.lv);
		this.listViewContent = this.listView.getRefreshableView();
		this.listViewContent.setSelector(android.R.color.transparent);
		this.listViewContent.setHeaderDividersEnabled(false);
		newsAdapter = new NewsAdapter(this);
		this.listView.setAdapter(newsAdapter);
		this.listView.setOnRefreshListener(new MoreNewsRefreshListener(this));
		this.listView.setFootLoadTask(new MoreNewsLoadMoreListener(this));
		this.listView.setOnItemClickListener(new MoreNewsItemClickListener(this));
		this.listView.postDelayed(new MoreNewsUpdateRunnable(this), 500);
	}

	final void loadNews(String categoryName,long categoryId,int pageIndex,long lastId) {
		// The running task is handed to TaskUtil.cancelTask before the next starts, so only the
		// newest load is kept in loadTask.
		TaskUtil.cancelTask(loadTask);
		loadTask = (NewsLoadTask) new NewsLoadTask(categoryName,categoryId, pageIndex,lastId).executeParallel(new Void[0]);
	}


	class NewsLoadTask extends ParallelAsyncTask<Void, Void, Boolean> {
		private String categoryName;
		private long categoryId;
		private int pageIndex;
		private long lastId;
		private Exception error;

		public NewsLoadTask(String categoryName,long categoryId, int pageIndex,long lastId) {
			this.categoryName = categoryName;
			this.categoryId = categoryId;
			this.pageIndex = pageIndex;
			this.lastId = lastId;
		}

		private DataList<NewsEntity> newsList;
		private ApiResponse parseResult;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				String result = TjrCptApi.getInstance().getNewsArticles(this.categoryName,this.categoryId,this.pageIndex,this.lastId);
				Log.d("result", "result==" + result);
				if (!TextUtils.isEmpty(result)) {
					parseResult = responseParser.parse(new JSONObject(result));
					if(parseResult!=null&&parseResult.isSuccess()) {
						JSONObject d = new JSONObject(parseResult.data);
						if (JsonUtil.hasKey(d, "pageSize")) {
							// The server's page size replaces the default of 20 and is then used
							// to detect the last page.
							pageSize = d.getInt("pageSize");
						}
						if (JsonUtil.hasKey(d, "list")) {
							newsList = newsParser.parseArray(d.getJSONArray("list"));
						}
					}

				}
				// Returns false when the body is empty, and true only when a parsed response
				// reports success.
				return parseResult!=null&&parseResult.isSuccess();
			} catch (Exception e) {
				error = e;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);
			if (success) {
				if (pageIndex == 0) {
					// On page 0 an empty or missing list keeps the rows already shown, and only a
					// non-empty list replaces them.
					if (newsList != null && newsList.size() > 0) {
						newsAdapter.setList(newsList);
					}
				} else {
					newsAdapter.addList(newsList);
					newsAdapter.notifyDataSetChanged();
				}
			} else {
				if (error!= null) {
					ErrorHandler.handle(MoreHomeNewsActivity.this, error);
				} else if (parseResult!= null && !TextUtils.isEmpty(parseResult.message)) {
					// When no exception was caught, the server's own message is shown instead, if
					// it has one.
					TaskUtil.showToast(parseResult.message, MoreHomeNewsActivity.this);
				}
			}

			if (pageIndex == 0) {
				// Only first-page loads make this call, so a load-more result skips it.
				listView.j();
			}
			// The second argument is true when this page is empty or shorter than pageSize. For
			// example, 12 items with a pageSize of 20 gives true.
			listView.c(success, (newsList == null) || (newsList.size() < pageSize));
		}
	}

}
