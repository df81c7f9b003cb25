/*
 * Shows the reply thread of one dynamic post for a product as a full-screen, dismissable list, and
 * lets a signed-in user post, reply to, copy or delete comments. onCreate reads the product code,
 * post id and reply count from the launch extras, builds the list and posts a delayed first load.
 * loadComments keeps at most one CommentLoadTask in the loadTask field and starts a new one; that
 * task fetches a page off the main thread and then replaces or appends rows in the shared adapter.
 * ReplyMenuListener maps a dialog choice to a reply, copy or delete, and a delete can trigger a
 * reload from page 0.
 */
package com.zenribex.perval.module.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.BaseBarActivity;
import com.zenribex.perval.common.model.ApiResponse;
import com.zenribex.perval.common.model.parser.ApiResponseParser;
import com.zenribex.perval.module.home.adapter.CommentAdapter;
import com.zenribex.perval.module.login.LoginActivity;
import com.zenribex.perval.module.olstar.entity.ReplyEntity;
import com.zenribex.perval.module.olstar.entity.dynamic.ReplyParser;
import com.zenribex.perval.module.publishdyn.fragment.DynmicReplyDialogFragment;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.ToastUtil;

import org.json.JSONObject;

public class HomeCommentActivity extends BaseBarActivity implements View.OnClickListener {
	PullToRefreshListViewAutoLoadMore commentList;
	CommentAdapter commentAdapter;
	private LinearLayout rootLayout;
	private ImageView cancelButton;
	private TextView commentButton;
	LinearLayout noDataLayout;
	private TextView replyCountView;
	/**
	 * Starts from the count passed in the launch extras and is shown by updateReplyCountView.
	 */
	int replyCount;

	private CommentLoadTask loadTask;
	private ApiResponseParser commentParser;
	private ReplyParser listParser;

	private String prodCode = "";
	private long dynamicId = 0;
	/**
	 * Default rows per page. A load can overwrite it with the server's "pageSize", and it is used
	 * to tell whether the last page was short.
	 */
	private int pageSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			prodCode = b.getString("prod_code", "");
			dynamicId = b.getLong("dynamic_id",0);
			replyCount = b.getInt("replyCount",0);
		}

		// A product code is required. Without one the screen closes before setContentView, and the
		// return keeps the view lookups below from running.
		if (TextUtils.isEmpty(prodCode)) {
			TaskUtil.showToast("",this);
			this.finish();
			return;
		}

		commentParser = new ApiResponseParser();
		listParser = new ReplyParser();

		setContentView(R.layout.home_comment_dialog_fragment);
		ImmersionBar.with(this)
				.transparentStatusBar()
				.statusBarDarkFont(false)
				.flymeOSStatusBarFontColor(R.color.writer)
				.removeSupportAllView()
				.navigationBarWithKitkatEnable(true)
				.fixMarginAtBottom(true)
				.init();

		this.commentList = (PullToRefreshListViewAutoLoadMore) this.findViewById(R.id.pullToRefreshListView);
		this.commentList.setListFootDivederDrawableRes(R.color.c1e1e1e);
		commentAdapter = new CommentAdapter(this);
		commentList.setAdapter(commentAdapter);
		commentList.setOnRefreshListener(new HomeCommentRefreshListener(this));
		commentList.setFootLoadTask(new HomeCommentLoadMoreListener(this));
		commentList.setOnItemClickListener(new HomeCommentItemClickListener(this));

		rootLayout = (LinearLayout) this.findViewById(R.id.llRoot);
		this.cancelButton = (ImageView) this.findViewById(R.id.btnCancle);
		this.commentButton = (TextView) this.findViewById(R.id.tvComment);
		noDataLayout = (LinearLayout) this.findViewById(R.id.llNoData);
		replyCountView  = (TextView) this.findViewById(R.id.tvReplyCount);
		updateReplyCountView();

		// The root layout also closes the screen on a tap, so a tap on it acts like the cancel
		// button.
		this.rootLayout.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
		this.commentButton.setOnClickListener(this);
		((TextView) this.findViewById(R.id.tvNoData)).setText("");

		// The first load is posted 500 ms later through a runnable instead of being run inside
		// onCreate.
		this.commentList.postDelayed(new HomeCommentReloadRunnable(this), 500);
	}

	/**
	 * The count is concatenated with "" so that setText gets a String and not an int, which it
	 * would treat as a resource id.
	 */
	final void updateReplyCountView() {
		replyCountView.setText(replyCount+"");
	}

	@Override
	public void finish() {
		super.finish();
		// Zero enter and exit animations make every way out of this screen close with no
		// transition.
		this.overridePendingTransition(0, 0);
	}

	private void showReplyDialog(ReplyEntity comment) {
		// A null comment starts a new top-level comment, and a non-null one starts a reply to that
		// comment.
		DynmicReplyDialogFragment fragment = DynmicReplyDialogFragment.newInstance(currentUserId(), currentUserName(),prodCode, dynamicId,comment);
		fragment.setReplyListener(new HomeCommentReplyListener(this));
		fragment.showFragment(getSupportFragmentManager(),"");
	}

	@Override
	public void onClick(View page) {
		switch (page.getId()) {
			case R.id.llRoot:
			case R.id.btnCancle:
				finish();
				break;
			case R.id.tvComment:
				// Posting needs a signed-in user, otherwise the login screen opens instead.
				if(!LoginActivity.isLoggedIn(this)){
					LoginActivity.launch(this, null, null, null);
				}else{
					showReplyDialog( (ReplyEntity)null);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Any request to prepare the options menu closes this screen.
		this.finish();
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first key-down is handled. Repeated events from a held key fall through to
		// super.
		if (event.getRepeatCount() == 0) { // 禁止长按事件
			switch (keyCode)
			{
				case KeyEvent.KEYCODE_BACK:
				{
					this.finish();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}


	final void loadComments(long commentId,  String direction , int pageIndex) {
		// The previous task is passed to TaskUtil.cancelTask before a new one starts, so loadTask
		// always refers to the newest load.
		TaskUtil.cancelTask(loadTask);
		loadTask = (CommentLoadTask) new CommentLoadTask(commentId, direction, pageIndex).executeParallel(new Void[0]);
	}

	public String currentUserId() {
		MainApplication application = getApp();
		// Returns "" when no user is signed in or the user has no id. For example, a user with id
		// 42 gives "42".
		return application.getCurrentUser()!=null&&application.getCurrentUser().getUserId()!=null?String.valueOf(application.getCurrentUser().getUserId()) : "";
	}
	private String currentUserName() {
		MainApplication application = getApp();
		// Uses the same user-id check as currentUserId, so a user with no id gives "" even if a
		// name is set.
		return application.getCurrentUser()!=null&&application.getCurrentUser().getUserId()!=null?application.getCurrentUser().getName():"";
	}
	class CommentLoadTask extends ParallelAsyncTask<Void, Void, Boolean> {
		private long lastId;
		private String lastCursor;
		private int pageIndex;
		private Exception error;
		private ApiResponse parseResult;
		private DataList<ReplyEntity> comments;

		public CommentLoadTask(long lastId, String lastCursor, int pageIndex) {
			this.lastId = lastId;
			this.lastCursor = lastCursor;
			this.pageIndex = pageIndex;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// lastId and lastCursor are sent as the paging position, and pageIndex 0 requests
				// the first page.
				String result = TjrCptApi.getInstance().getReplyList(currentUserId() , dynamicId,lastId, prodCode,lastCursor,pageIndex);
				TaskUtil.log(Log.DEBUG, "result=="+result);
				if (!TextUtils.isEmpty(result)) {
					parseResult = commentParser.parse(new JSONObject(result));
					if (parseResult.isSuccess()) {
						JSONObject d = new JSONObject(parseResult.data);
						if(JsonUtil.hasKey(d, "list")) {
							comments = listParser.parseArray(d.getJSONArray("list"));
						}
						if (JsonUtil.hasNumber(d, "pageSize")) {
							pageSize = d.getInt("pageSize");
						}
					}
					// Success depends only on the response flag, so a successful response without
					// "list" returns true with comments still null.
					return parseResult!=null&&parseResult.isSuccess();
				}

			} catch (Exception e) {
				// Parse or network failures are kept for onPostExecute, which runs on the main
				// thread and reports them there.
				error = e;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);
			if(comments!=null&&comments.size()>0) {
				// Page 0 replaces the adapter contents, and later pages append to them.
				if (pageIndex == 0) {
					commentAdapter.setList(comments);
				} else {
					commentAdapter.addList(comments);
					commentAdapter.notifyDataSetChanged();
				}
			}else {
				// An error is reported only when no rows arrived.
				if (error != null) {
					ErrorHandler.handle(HomeCommentActivity.this, error);
				}
			}

			// The empty-state view changes only after a successful first-page load, so failures
			// and later pages leave it as it was.
			if (success&&pageIndex==0) {
				if (commentAdapter.getCount() > 0) {
					noDataLayout.setVisibility(View.GONE);
				} else {
					noDataLayout.setVisibility(View.VISIBLE);
				}
			}
			commentList.j();
			if(commentAdapter.getCount()>0) {
				// The second argument is true when the page was short. With pageSize 20, a page of
				// 7 comments or no list at all gives true, and 20 comments gives false.
				commentList.c(error == null, (comments == null) || (comments.size() < pageSize));
			}
		}
	}


	class ReplyTask extends ParallelAsyncTask<Void, Void, Boolean> {
		private ReplyEntity comment;
		private String message;
		private Exception error;

		public ReplyTask(ReplyEntity comment) {
			this.comment = comment;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// The delete request is built from the clicked comment's own product code, post id
				// and reply id.
				String result = TjrCptApi.getInstance().deleteDynamicReply(currentUserId(), comment.prodCode, comment.dynamicId, comment.replyId);
				Log.d("result", "result==" + result);
				if (!TextUtils.isEmpty(result)) {
					JSONObject jsonObject = new JSONObject(result);
					if (JsonUtil.hasKey(jsonObject, "msg")) {
						message = jsonObject.getString( "msg");
					}
					if (JsonUtil.hasKey(jsonObject, "success")) {
						// The server's "success" flag decides the result. A response without it
						// returns false, and a "msg" read earlier is toasted.
						return jsonObject.getBoolean( "success");
					}
				}

			} catch (Exception e) {
				error = e;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);
			if (success) {
				TaskUtil.showToast("", HomeCommentActivity.this);
				commentAdapter.remove(comment);
				commentAdapter.notifyDataSetChanged();
				if (commentAdapter.getCount() == 0) {
					// After the last visible comment is removed, page 0 is fetched again so the
					// empty state and the list reflect the server.
					loadComments(0, "0", 0);
				}
			} else if (error != null) {
				ErrorHandler.handle(HomeCommentActivity.this, error);
			} else if (!TextUtils.isEmpty(message)) {
				TaskUtil.showToast(message, HomeCommentActivity.this);
			}

		}

	}
	class ReplyMenuListener implements DialogInterface.OnClickListener {
		private ReplyEntity comment;
		private int action;

		public ReplyMenuListener(ReplyEntity comment, int action) {
			this.comment = comment;
			this.action = action;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Which item means what depends on action. For action 0, item 0 deletes and items 1
			// and 2 copy. For action 1, item 0 replies and items 1 and 2 copy. For action 2, item
			// 0 replies, item 1 deletes and item 2 copies.
			switch (which) {
				case 0:
					if (action == 0) {
						new ReplyTask(comment).executeParallel(new Void[0]);
					} else if (action == 1|| action == 2) {
						if (!LoginActivity.isLoggedIn(HomeCommentActivity.this)) {
							LoginActivity.launch(HomeCommentActivity.this, null, null, null);
						} else {
							showReplyDialog(comment);
						}
					}
					break;
				case 1:// 复制
					if (action == 0 || action == 1) {
						ToastUtil.copyText(HomeCommentActivity.this, comment.say);
					} else if (action == 2) {
						new ReplyTask(comment).executeParallel(new Void[0]);
					}
					break;
				case 2:
					ToastUtil.copyText(HomeCommentActivity.this, comment.say);
					break;

				default:
					break;
			}
		}

	}
}
