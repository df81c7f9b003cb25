/*
 * Click handler that builds a reply dialog for the host activity's user id and fixed arguments,
 * attaches a ReplyResultListener, then shows it.
 */
package com.zenribex.perval.module.home.fragment;

import android.view.View;

import com.zenribex.perval.module.home.HomeActivity;
import com.zenribex.perval.module.publishdyn.fragment.DynmicReplyDialogFragment;

class HomeCommentClickListener implements View.OnClickListener {

  private final HomeCommentDialogFragment fragment;

  HomeCommentClickListener(HomeCommentDialogFragment homeCommentDialogFragment) {
    this.fragment = homeCommentDialogFragment;
  }

  @Override public void onClick(View v) {


    // The cast requires the fragment to sit in a HomeActivity; any other host throws
    // ClassCastException.
    DynmicReplyDialogFragment dialog =
        DynmicReplyDialogFragment.newInstance(((HomeActivity)fragment.getActivity()).getUserId(),  "123", "00001", 231L, null);


    dialog.setReplyListener(new ReplyResultListener(this));

    dialog.showFragment(fragment.getActivity().getSupportFragmentManager(), "");
  }


}
