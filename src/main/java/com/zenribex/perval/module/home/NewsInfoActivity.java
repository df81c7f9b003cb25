/*
 * Shows one news article fetched by its id. onCreate reads the a_id extra, finishes with a toast
 * when it is not positive, and installs a web view client and chrome client that share a
 * NewsInfoWebClients holder pointing back at this activity. ArticleLoadTask fetches
 * getArticleDetail in the background, parses it with NewsParser, and showArticle wraps the result
 * in an HTML page for the WebView. onDestroy cancels the task.
 */
package com.zenribex.perval.module.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.common.model.ApiResponse;
import com.zenribex.perval.module.home.model.NewsEntity;
import com.zenribex.perval.module.home.parser.NewsParser;
import com.zenribex.perval.util.DateUtil2;

import org.json.JSONObject;

/**
 * A news article (extra "a_id"): fetched from the server (getArticleDetail) and shown as a page,
 * its title and time above the content. The bar under the toolbar shows the page's progress; a
 * link opens the screen its scheme names, else the web page.
 */
public class NewsInfoActivity extends TJRBaseToolBarSwipeBackActivity {

	ProgressBar progressBar;
	private WebView webView;
	private long articleId;
	private ArticleLoadTask loadTask;

	@Override
	protected int getLayoutId() {
		return R.layout.home_news_info;
	}

	@Override
	protected String getToolbarTitle() {
		return getString(R.string.news_detail_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives 0, which the check below rejects.
		articleId = getIntent().getLongExtra("a_id", 0);
		if (articleId <= 0) {
			TaskUtil.showToast("参数错误", this);
			finish();
			return;
		}
		progressBar = (ProgressBar) findViewById(R.id.pbNews);
		webView = (WebView) findViewById(R.id.wvNews);
		NewsInfoWebClients clients = new NewsInfoWebClients(this);
		webView.setWebViewClient(new NewsInfoLoadingWebViewClient(clients));
		webView.setWebChromeClient(new NewsInfoChromeClient(clients));
		loadTask = (ArticleLoadTask) new ArticleLoadTask().executeParallel();
	}

	@Override
	protected void onDestroy() {
		TaskUtil.cancelTask(loadTask);
		super.onDestroy();
	}

	void showArticle(NewsEntity article) {
		// Only the title is HTML-escaped; content is inserted as markup. A null title or null
		// content becomes empty, and createTime is reformatted to yyyy-MM-dd HH:mm.
		String html = "<html><head><meta name=\"viewport\" content=\"width=device-width\"/></head><body>"
				+ "<h3>" + TextUtils.htmlEncode(article.title == null ? "" : article.title) + "</h3>"
				+ "<p style=\"color:#999999\">" + DateUtil2.reformatCompactTime(article.createTime, "yyyy-MM-dd HH:mm") + "</p>"
				+ (article.content == null ? "" : article.content) + "</body></html>";
		webView.loadDataWithBaseURL("file:///", html, "text/html", "utf-8", null);
	}

	/** What the page's web clients reach. */
	static class NewsInfoWebClients {
		/**
		 * Both web clients reach the activity through this field.
		 */
		final NewsInfoActivity newsActivity;

		NewsInfoWebClients(NewsInfoActivity newsActivity) {
			this.newsActivity = newsActivity;
		}
	}

	class ArticleLoadTask extends ParallelAsyncTask<Void, Void, NewsEntity> {
		private Exception error;
		private ApiResponse response;

		@Override
		protected NewsEntity doInBackground(Void... params) {
			try {
				String result = TjrCptApi.getInstance().getArticleDetail(articleId);
				if (!TextUtils.isEmpty(result)) {
					response = responseParser.parse(new JSONObject(result));
					// A null parse result is treated like a failed answer.
					if (response != null && response.isSuccess()) {
						return new NewsParser().parse(response.parseData());
					}
				}
			} catch (Exception e) {
				error = e;
			}
			return null;
		}

		@Override
		protected void onPostExecute(NewsEntity article) {
			// An article wins; otherwise an exception is reported, then the server's message, and
			// with neither nothing is shown.
			if (article != null) {
				showArticle(article);
			} else if (error != null) {
				ErrorHandler.handle(NewsInfoActivity.this, error);
			} else if (response != null && !TextUtils.isEmpty(response.message)) {
				TaskUtil.showToast(response.message, NewsInfoActivity.this);
			}
		}
	}
}
