/*
 * Base fragment that reads the logged-in user from MainApplication. getUserIdText returns the user
 * id as text, and an empty string when the fragment is detached, no user is logged in or the id is
 * null. getCurrentUser returns null when detached. Both look the user up on every call, so they
 * reflect login changes without caching.
 */
package com.zenribex.perval.module.home.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.lorvario.http.model.User;
import com.zenribex.perval.MainApplication;

/**
 * 描述:所有需要获取用户登录ID的Fragment的基类。
 */
public class UserBaseFragment extends Fragment{

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        MainApplication mainApplication = (MainApplication) activity.getApplicationContext();
    }

    public String getUserIdText() {
        String userId = "";

        if (getActivity() != null) {
            // The cast requires the application class to be MainApplication; any other class
            // throws ClassCastException.
            MainApplication app = (MainApplication) getActivity().getApplicationContext();
            User user = app.getCurrentUser();
            if (user != null && user.getUserId() != null) {
                userId = String.valueOf(user.getUserId());
            }
        }

        return userId;
    }

    protected User getCurrentUser() {
        if(getActivity() == null) {
            return null;
        }else {
            MainApplication app = (MainApplication) getActivity().getApplicationContext();
            User user = app.getCurrentUser();
            return user;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
