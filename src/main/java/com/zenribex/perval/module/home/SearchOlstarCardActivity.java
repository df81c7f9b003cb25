/*
 * Searches as the user types. After every edit the previous SearchTask is cancelled, and for a
 * non-blank trimmed key a new task queries the server and hands the parsed list back to the
 * adapter on the main thread. The empty-result line depends on the outcome: it is hidden for a
 * blank key or an error, and shown when a search returns nothing. A tapped row opens the card page
 * for that row's code.
 */
package com.zenribex.perval.module.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.PervalHttpSocket;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.home.adapter.SearchOlstarAdapter;
import com.zenribex.perval.module.home.model.ProdInfo;
import com.zenribex.perval.module.home.parser.ProdInfoParser;
import com.zenribex.perval.module.olstar.OLStarHomeActivity;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONObject;

/**
 * Finds cards by name or code as the user types (PervalHttpSocket.searchByKey); the cards found
 * are listed, or a line says there are none; a tapped card opens its page.
 */
public class SearchOlstarCardActivity extends TJRBaseToolBarSwipeBackActivity implements TextWatcher,
        AdapterView.OnItemClickListener {

    private SearchOlstarAdapter adapter;
    private TextView emptyView;
    private SearchTask searchTask;

    @Override
    protected int getLayoutId() {
        return R.layout.home_search_olstar;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.search_card_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((EditText) findViewById(R.id.etSearch)).addTextChangedListener(this);
        emptyView = (TextView) findViewById(R.id.tvEmpty);
        adapter = new SearchOlstarAdapter(this);
        ((ListView) findViewById(R.id.lvResult)).setAdapter(adapter);
        ((ListView) findViewById(R.id.lvResult)).setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OLStarHomeActivity.start(this, adapter.getItemAt(position).code);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        TaskUtil.cancelTask(searchTask);
        // Surrounding spaces are dropped: typing "  ab " searches for "ab", and a key of only
        // spaces counts as empty.
        String key = s.toString().trim();
        if (TextUtils.isEmpty(key)) {
            // A cleared key clears the list and hides the empty line without making a request.
            adapter.setList(null);
            emptyView.setVisibility(View.GONE);
        } else {
            searchTask = (SearchTask) new SearchTask().executeParallel(key);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TaskUtil.cancelTask(searchTask);
    }

    private class SearchTask extends ParallelAsyncTask<String, Void, DataList<ProdInfo>> {

        private Exception error;

        @Override
        protected DataList<ProdInfo> doInBackground(String... params) {
            try {
                String result = PervalHttpSocket.getInstance().searchByKey(getUserId2(), params[0]);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    // An empty reply, or one without "data", returns null and so reads as no
                    // results.
                    if (JsonUtil.hasKey(json, "data")) {
                        return new ProdInfoParser().parseArray(json.getJSONArray("data"));
                    }
                }
            } catch (Exception e) {
                // The exception is kept for onPostExecute, which reports it on the main thread.
                TaskUtil.log(android.util.Log.VERBOSE, "search: " + e);
                error = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(DataList<ProdInfo> result) {
            // The adapter always gets this result, so a failed or empty search replaces the
            // earlier results with null.
            adapter.setList(result);
            // On an error the empty line is hidden and ErrorHandler reports the exception instead.
            if (error != null) {
                emptyView.setVisibility(View.GONE);
                ErrorHandler.handle(SearchOlstarCardActivity.this, error);
                return;
            }
            // A null or empty list shows the empty line, for example when no card matches the key.
            emptyView.setVisibility(result == null || result.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
