/*
 * Reply-sent callback that HomeCommentClickListener attaches to the reply dialog, keeping that
 * click listener as its owner.
 */
package com.zenribex.perval.module.home.fragment;

import com.zenribex.perval.module.olstar.entity.ReplyEntity;
import com.zenribex.perval.module.publishdyn.fragment.DynmicReplyDialogFragment;

 class ReplyResultListener implements DynmicReplyDialogFragment.ReplySentListener
{
  private final HomeCommentClickListener owner;

ReplyResultListener(HomeCommentClickListener homeCommentClickListener) {
  this.owner = homeCommentClickListener;
}

  @Override public void onReplySent(ReplyEntity reply) {

  }
}
