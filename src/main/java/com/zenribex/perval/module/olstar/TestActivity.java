/*
 * Shows the R.layout.text screen full screen, with transparent status and navigation bars, the
 * navigation bar hidden, and an empty toolbar title.
 */
package com.zenribex.perval.module.olstar;

import android.os.Bundle;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;

public class TestActivity extends TJRBaseToolBarSwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bar settings are applied after super.onCreate has set up the layout, and none takes
        // effect until the final init() call.
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏
                .transparentNavigationBar()  //透明导航栏
                .transparentBar()             //透明状态栏和导航栏
                .statusBarDarkFont(false)   //状态栏字体不使用深色
                .flymeOSStatusBarFontColor(R.color.writer)  //修改flyme OS状态栏字体颜色
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)  //隐藏导航栏
                .fullScreen(true)      //全屏显示
                .removeSupportAllView() //移除全部view支持
                .navigationBarWithKitkatEnable(true)
                .fixMarginAtBottom(true)
                .init();//应用以上所配置的参数
    }

    @Override
    protected String getToolbarTitle() {
        return "";
    }


    @Override
    protected int getLayoutId() {
        // This layout replaces the base activity's default content.
        return R.layout.text;
    }



}
