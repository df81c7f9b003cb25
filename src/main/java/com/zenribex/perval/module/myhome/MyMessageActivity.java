/*
 * Shows the signed-in user's messages in a pull-to-refresh list that also loads further pages as
 * it scrolls. onCreate wires the adapter, a refresh listener, a load-more task and a first-refresh
 * runnable delayed by 400 ms, each given this activity. loadMessages cancels any running
 * LoadMessagesTask and starts a new one. That task fetches and parses the JSON off the UI thread.
 * On completion, showResult updates the adapter, the empty view and the list footer. A type of "1"
 * appends the page to the list, while any other type replaces the list.
 */
package com.zenribex.perval.module.myhome;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.myhome.adapter.MyMsgAdapter;
import com.zenribex.perval.module.myhome.entity.MyMessage;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyMessageActivity extends TJRBaseToolBarSwipeBackActivity {

	PullToRefreshListViewAutoLoadMore listView;
	MyMsgAdapter adapter;
	/**
	 * Made visible only when a type "0" load succeeds and leaves the adapter empty.
	 */
	private LinearLayout emptyView;
	@Override
	protected int getLayoutId() {
		return R.layout.myhome_message_activity;
	}

	@Override
	protected String getToolbarTitle() {
		return "我的消息";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		emptyView = (LinearLayout) this.findViewById(R.id.llNoData);

		adapter = new MyMsgAdapter(this);
		listView = (PullToRefreshListViewAutoLoadMore) this
				.findViewById(R.id.lv);
		listView.getRefreshableView().setHeaderDividersEnabled(false);
		listView.setFootTextColor(0xffffffff);
		listView.setListFootDivederDrawableRes(R.color.divider);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new MyMessageRefreshListener(this));
		listView.setFootLoadTask(new MyMessageLoadMoreListener(this));
		listView.postDelayed(new MyMessageRefreshRunnable(this), 400);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private LoadMessagesTask loadTask;

	/**
	 * The arguments are packed in the order userId, token, page, type, and fetchMessages reads
	 * them back by index, so that order must not change.
	 */
	final void loadMessages(String userId, String token, String page,
			String type) {
		// Cancels the previous load before the field is overwritten, so an older request's result
		// does not overwrite a newer one.
		TaskUtil.cancelTask(loadTask);
		loadTask = (LoadMessagesTask) new LoadMessagesTask()
				.executeParallel(new String[] { userId, token, page, type });
	}

	private class LoadMessagesTask extends ParallelAsyncTask {
		private Exception exception;
		private boolean success;
		/**
		 * Compared in showResult with the number of parsed messages when the footer is updated.
		 */
		private int pageSize;
		private DataList<MyMessage> msgList;
		private String message;
		private String type;

		@Override
		protected Object doInBackground(Object... params) {
			return fetchMessages((String[]) params);
		}
		@Override
		protected void onPostExecute(Object object) {
			showResult((Boolean) object);
		}

		/**
		 * Returns false for an empty body, an empty JSON object or a false or missing success
		 * flag. Any exception is stored in exception, and the current success value is returned.
		 */
		protected Boolean fetchMessages(String... params) {
			try {
				type = params[3];
				String userId = params[0];
				String access_token = params[1];
				String page = params[2];
				
				String content = TjrCptApi.getInstance().findUserMsg(userId, access_token, page, params[3]);

				TaskUtil.log(Log.VERBOSE, "MyMessageActivity--->           group = " + msgList);
				if (TextUtils.isEmpty(content)) {
					return false;
				}
				JSONObject object = new JSONObject(content);
				if (null == object || object.length() == 0) {
					return false;
				}

				if (!object.isNull("msg")) {
					message = object.getString("msg");
				}
				if (!object.isNull("success")) {
					success = object.getBoolean("success");
				}
				// If the success key is absent, the field keeps its default of false, so the
				// response counts as failed.
				if (!success) {
					return false;
				}
				if (!object.isNull("data")) {
					JSONObject data = object.getJSONObject("data");
					if (data == null) {
						return success;
					}
					if (!data.isNull("pageSize")) {
						pageSize = data.getInt("pageSize");
					}

					if (data.isNull("msgList")) {
						return success;
					}

					JSONArray arr = data.getJSONArray("msgList");

					if (arr == null || arr.length() == 0) {
						return success;
					}

					if (msgList == null) {
						msgList = new DataList<MyMessage>();
					}

					// Cleared so that the list holds only the messages from this response.
					if (msgList.size() != 0) {
						msgList.clear();
					}
					for (int i = 0; i < arr.length(); i++) {
						MyMessage msg = new MyMessage();
						JSONObject o = arr.getJSONObject(i);
						if (o == null) {
							continue;
						}

						if (!o.isNull("content")) {
							msg.content = o.getString("content");
						}
						if (!o.isNull("create_time")) {
							msg.time = o.getString("create_time");
						}
						if (!o.isNull("msg_id")) {
							// The server's msg_id is kept in the message's link field.
							msg.link = o.getString("msg_id");
						}
						
						msgList.add(msg);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				exception = e;
			}
			return success;
		}

		protected void showResult(Boolean isSuccess) {
			super.onPostExecute(isSuccess);
			// A stored exception takes precedence, so no adapter update or failure toast happens
			// in that case.
			if (exception != null) {
				ErrorHandler.handle(MyMessageActivity.this, exception);
				
			} else {
				if (isSuccess) {
					if("1".equals(type)){
						
						adapter.addList(msgList);
						adapter.notifyDataSetChanged();
					}else{		
						adapter.setList(msgList);
					}
					// The empty view and its toast apply only to type "0", and every other outcome
					// hides the view.
					if ("0".equals(type)&&adapter.getCount() == 0) {
						emptyView.setVisibility(View.VISIBLE);
						TaskUtil.showToast("暂无消息", MyMessageActivity.this);
					}else{
						emptyView.setVisibility(View.GONE);
					}

				} else {
					if (TextUtils.isEmpty(message)) {
						message = "请求失败";
					}
					TaskUtil.showToast(message, MyMessageActivity.this);
				}
			}
			listView.j();
			
			// The second argument is true when the parsed count differs from pageSize or no list
			// was built. For example, 12 messages with a pageSize of 20 gives true, and 20 of 20
			// gives false.
			if (adapter.getCount() > 0 || "1".equals(type)) {
				listView.c(
						exception == null && success,
						msgList == null || msgList.size() != pageSize);
				
			}
		}

	}
}
