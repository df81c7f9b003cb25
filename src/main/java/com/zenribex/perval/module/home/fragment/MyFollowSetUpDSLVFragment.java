/*
 * Shows the signed-in user's followed products as a drag-sortable list loaded from the local
 * FollowCache, and sends two kinds of requests. Removing a row through the adapter's remove
 * callback runs AddFollowTask, which calls deleteFavorProd and, on success, drops the card from
 * both the adapter and the cache. submitChanges sends the adapter's stock-code string through
 * sortFavorProd, but only while dirty is true; on success it sets result code 1110 on the host
 * FollowSetUpActivity and finishes it. The host must be a FollowSetUpActivity and the application
 * a MainApplication, since both are cast without checks.
 */
package com.zenribex.perval.module.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvario.http.json.DataList;
import com.lorvario.http.exception.HttpException;
import com.lorvario.http.model.User;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.data.cache.FollowCache;
import com.zenribex.perval.module.home.FollowSetUpActivity;
import com.zenribex.perval.module.home.adapter.WatchListAdapter;
import com.zenribex.perval.module.home.model.FollowCard;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.widgets.dslv.DragController;
import com.zenribex.perval.widgets.dslv.DragSortListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 *
 * 我的关注列表排序
 */

public class MyFollowSetUpDSLVFragment extends android.support.v4.app.ListFragment implements com.zenribex.perval.module.home.adapter.WatchListAdapter.OnWatchRemoveListener {

    /**
     * Current user read in onCreate; its id is what FollowSubmitTask sends to sortFavorProd.
     */
    private User user;

    /**
     * Sort flag passed to the drag controller.
     */
    private boolean sortEnabled = true;

    /**
     * Drag-start mode passed to the drag controller.
     */
    private int dragStartMode = 0;

    /**
     * Remove mode passed to the drag controller.
     */
    private int removeMode = 0;

    /**
     * Remove flag passed to the drag controller.
     */
    private boolean removeEnabled = true;

    /**
     * Whether dragging is enabled on the list.
     */
    private boolean dragEnabled = true;

    /**
     * The root layout must inflate to a DragSortListView, because onCreateView casts it to one.
     */
    protected int getLayoutId() {
        return R.layout.dslv_fragment_main;
    }

    /**
     * Row layout handed to WatchListAdapter for each followed card.
     */
    protected int getItemLayoutId() {
        return R.layout.stock_draggablelistview_item;
    }

    /**
     * Creates the {@link DragController} used by the DSLV.
     *
     * @param dslv The DSLV that the controller will act on.
     * @return The new DragController.
     */
    public DragController createDragController(DragSortListView dslv) {

        DragController dc = new DragController(dslv);

        dc.setDragHandleId(R.id.drag_handle);
        // The flag and mode fields are primitives copied by value here, so changing them after
        // onCreateView has no effect on this controller.
        dc.setSortEnabled(sortEnabled);
        dc.setRemoveEnabled(removeEnabled);
        dc.setDragStartMode(dragStartMode);
        dc.setRemoveMode(removeMode);

        return dc;
    }

    private DragSortListView listView;
    private DragController dragController;

    /**
     * Receives drops from dragged rows; it is built at field initialisation with this fragment,
     * before any view exists.
     */
    private DragSortListView.DropListener dropListener = new MyFollowDragListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is cast to FollowSetUpActivity and kept in activity, which both tasks use for
        // progress, toasts and the user id.
        MainApplication application = (MainApplication) getActivity().getApplicationContext();
        user = application.getCurrentUser();
        activity = (FollowSetUpActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (DragSortListView) inflater.inflate(getLayoutId(), container, false);

        listView.setDropListener(dropListener);

        dragController = createDragController(listView);
        // The same controller serves as float-view manager and touch listener, so touches on the
        // list reach it to start drags.
        listView.setFloatViewManager(dragController);
        listView.setOnTouchListener(dragController);
        listView.setDragEnabled(dragEnabled);

        // Passing this registers the fragment as the adapter's OnWatchRemoveListener, which routes
        // row removals to onRemove.
        adapter = new WatchListAdapter(getActivity(), this, getItemLayoutId());

        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The user is read again from the application here, and the cache is keyed by that user's
        // id as a string.
        MainApplication application = (MainApplication) getActivity().getApplicationContext();

        //从数据库中加载数据
        ArrayList<FollowCard> cardData = FollowCache.getCards(getActivity(), String.valueOf(
                application.getCurrentUser().getUserId()));

        // A null cache result leaves the adapter empty; otherwise the cards are copied in the same
        // order into a DataList and handed to the adapter.
        if (cardData != null) {

            DataList<FollowCard> cards = new DataList<FollowCard>();
            for (FollowCard card : cardData) {
                cards.add(card);
            }

            adapter.setList(cards);

        }
    }

    WatchListAdapter adapter;
    FollowSetUpActivity activity;
    /**
     * Gates submitChanges: while false nothing is sent, and a successful submit sets it back to
     * false.
     */
    boolean dirty;
    //删除关注股票，然后把card对象传进来
    @Override
    public void onRemove(FollowCard item) {
        // Null items are ignored; each non-null one triggers its own server delete.
        if (item != null) {
            startAddTask(item);
        }
    }

    private void startAddTask(FollowCard item) {
        // Any earlier remove request is cancelled through TaskUtil before the new one starts, so a
        // second removal made while the first is pending replaces it.
        TaskUtil.cancelTask(addTask);
        addTask = (AddFollowTask) new AddFollowTask(item).executeParallel();
    }

    private AddFollowTask addTask;
    private FollowSubmitTask submitTask;

    public void submitChanges() {
        if (dirty) {
            TaskUtil.cancelTask(submitTask);
            // The codes string is read from the adapter on the UI thread, capturing the current
            // row order before the background request starts.
            submitTask = (FollowSubmitTask) new FollowSubmitTask().executeParallel(new String[]{adapter.getStockCodesParam()});
        }
    }

    private class FollowSubmitTask extends ParallelAsyncTask {
        private FollowSubmitTask() {
        }

        @Override
        protected Object doInBackground(Object... params) {
            // The cast works because the String[] passed to executeParallel is the parameter array
            // itself.
            return submitFollowSetting((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onSubmitResult((Boolean) result);
        }

        protected Boolean submitFollowSetting(String... params) {
            // Starts false and stays false for a null response, a response without success, or any
            // exception during the call or the JSON parsing.
            Boolean success = false;
            try {
                TjrCptApi tjrCptApi = TjrCptApi.getInstance();
                String result = tjrCptApi.sortFavorProd(String.valueOf(user.getUserId()), params[0]);
                Log.d("result", "params[0]==" + params[0]);
                Log.d("result", "result==" + result);
                if (result != null) {
                    JSONObject json = new JSONObject(result);
                    if (JsonUtil.hasKey(json, "success")) {
                        success = json.getBoolean("success");
                    }
                }
            } catch (Exception e) {
                success = false;
            }

            return success;
        }

        protected void onSubmitResult(Boolean result) {
            if (!result) { //失败
                // Failure leaves dirty unchanged, so a later submitChanges call sends the order
                // again.
                ErrorHandler.handle(activity, new HttpException(""));
            } else { //提交成功
                dirty = false;
                TaskUtil.showToast("", activity);
                // Result code 1110 goes back to whoever started FollowSetUpActivity;
                // RedCardFragment starts it with request code 291 and forwards the result to its
                // current page.
                activity.setResult(1110);
                activity.finish();
            }
        }
    };

    /***
     * 关注状态修改的网络请求，成功后更新列表和本地存储数据
     *
     */
    class AddFollowTask extends ParallelAsyncTask<Void, Void, Boolean> {

        FollowCard item;

        String errorMessage;

        Exception exception;

        public AddFollowTask(FollowCard item) {
            this.item = item;
        }

        @Override
        protected void onPreExecute() {
            // Progress is shown before the request; onAddFollowResult dismisses it on both
            // outcomes.
            activity.showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return requestAddFollow(params);
        }

        protected Boolean requestAddFollow(Void... params) {
            boolean success = false;
            try {

                TjrCptApi tjrCptApi = TjrCptApi.getInstance();
                // The delete uses the activity's getUserId2 value, not the user field that the
                // sort request uses.
                String result = tjrCptApi.deleteFavorProd(activity.getUserId2(), item.prodCode);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    // A msg value is kept even on success, but it is only shown when the request
                    // fails.
                    if (JsonUtil.hasKey(json, "msg")) {
                        errorMessage = json.getString("msg");
                    }

                    if (JsonUtil.hasKey(json, "success")) {
                        success = json.getBoolean("success");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                exception = e;
            }

            return success;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onAddFollowResult(result);
        }

        protected void onAddFollowResult(Boolean result) {
            activity.dismissProgress();
            if (result) {
                TaskUtil.showToast("", activity);
                // On success the card leaves the adapter and is marked unfollowed in FollowCache,
                // keeping the list and the cache in step.
                adapter.remove(item);
                adapter.notifyDataSetChanged();
                FollowCache.updateFollowState(activity, activity.getUserId2(), false, item.prodCode);
            } else {
                // The server message wins when present; otherwise a default toast is shown.
                if (!TextUtils.isEmpty(errorMessage)) {
                    TaskUtil.showToast(errorMessage, activity);
                } else {
                    TaskUtil.showToast("", activity);
                }
            }
        }
    }
}
