/*
 * Shows a bottom dialog offering two choices, picture or video, and reports the id of the tapped
 * view to a SelectWayListener. The fragment registers itself as the click handler for both text
 * views, dismisses on either tap, then forwards the id. onStart stretches the window to full width
 * at the bottom of the screen. The listener comes from setListener, not from arguments.
 */
package com.zenribex.perval.module.publishdyn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenribex.perval.R;
import com.lorvario.http.util.TaskUtil;

public class PublishDynSelectWayFragment extends DialogFragment implements View.OnClickListener {

    public interface SelectWayListener {
        void onWaySelected(int viewId);
    }

    /**
     * A plain field, so a fragment the system re-creates has no listener until setListener is
     * called again; taps then only dismiss.
     */
    private SelectWayListener listener;

    private TextView picView ,videoView;


    /**
     * The empty public constructor lets the framework re-create the fragment.
     */
    public PublishDynSelectWayFragment() {

    }

    public static PublishDynSelectWayFragment newInstance() {
        PublishDynSelectWayFragment fragment = new PublishDynSelectWayFragment();
        return fragment;
    }

    public void setListener(SelectWayListener listener) {
        this.listener = listener;
    }

    public void showFragment(FragmentManager manager, String tag){
        this.show(manager, tag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置 Fragment 样式
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        TaskUtil.log(Log.VERBOSE, "OLStarHomeDialogFragment                      ---> onCreateView ");
        View view = inflater.inflate(R.layout.publish_dyn_pop, parent, false);
        picView = (TextView) view.findViewById(R.id.tvPic);
        videoView = (TextView) view.findViewById(R.id.tvVideo);
        picView.setOnClickListener(this);
        videoView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        TaskUtil.log(Log.VERBOSE, "OLStarHomeDialogFragment                      ---> onActivityCreated ");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // The id reported is R.id.tvPic or R.id.tvVideo, the only views wired to this handler.
        dismiss();
        if(listener != null) {
            listener.onWaySelected(view.getId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("HomeDialogt","onResume.........");
    }



    @Override
    public void onStart() {
        TaskUtil.log(Log.VERBOSE, "OLStarHomeDialogFragment                      ---> onStart ");
        super.onStart();
        // 一些样式设置
        Window window = getDialog().getWindow();
        // 设置为全屏宽度
        WindowManager.LayoutParams params = window.getAttributes();
        // Same bottom, full-width, wrap-content layout as the reply dialog, done once getDialog
        // has a window.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
