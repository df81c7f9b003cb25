/*
 * Hosts MyFollowSetUpDSLVFragment under the delete/sort title and provides a hidden save button in
 * the toolbar. Calling showSaveMenu makes the button visible and attaches its click listener.
 * While the button is visible, the back key opens a save confirmation dialog instead of leaving
 * the screen. The dialog is built once and reused.
 */
package com.zenribex.perval.module.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.home.fragment.MyFollowSetUpDSLVFragment;

/**
 * 我的跟投->设置界面
 */
public class FollowSetUpActivity extends TJRBaseToolBarSwipeBackActivity {
    String fragmentTag = "dslvTag";

    private TextView saveMenu;

    BaseDialog saveDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.stock_setup;
    }

    public void showSaveMenu() {
        // The listener is attached only when the menu goes from GONE to VISIBLE, so repeated calls
        // do not replace it; the null check covers calls made before onCreate has found the view.
        if (saveMenu != null&&saveMenu.getVisibility()==View.GONE) {
            saveMenu.setVisibility(View.VISIBLE);
            saveMenu.setOnClickListener(new SaveMenuClickListener(this));
        }
    }

    @Override
    protected String getToolbarTitle() {
        return "删除/排序";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        saveMenu = (TextView) findViewById(R.id.tvMenu);
        saveMenu.setText("保存设置");
        saveMenu.setVisibility(View.GONE);
        // After recreation the fragment manager restores the existing fragment, so it is added
        // only on a fresh start to avoid a duplicate under the same tag.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.setup, new MyFollowSetUpDSLVFragment(), fragmentTag)
                    .commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // A visible save button is used as the sign of unsaved changes; onCreate must already have
        // assigned saveMenu, or this call fails.
        if (saveMenu.getVisibility() == View.VISIBLE) {
            showSaveDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showSaveDialog() {
        if (saveDialog == null) {
            saveDialog = new SaveConfirmDialog(this, this);
            saveDialog.setTitleText("提示");
            saveDialog.setContentText("是否保存设置?");
            saveDialog.setCancelText("退出");
            saveDialog.setConfirmText("保存");
        }
        if (!isFinishing() && !saveDialog.isShowing()) {
            saveDialog.show();
        }
    }

}
