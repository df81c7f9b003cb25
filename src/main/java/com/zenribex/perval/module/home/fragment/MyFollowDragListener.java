/*
 * Drop handler for the drag-sort follow list that moves a card from one adapter index to another,
 * marks the fragment dirty and shows the activity's save menu.
 */
package com.zenribex.perval.module.home.fragment;

import com.zenribex.perval.module.home.model.FollowCard;
import com.zenribex.perval.widgets.dslv.DragSortListView;

class MyFollowDragListener implements DragSortListView.DropListener {
  private final MyFollowSetUpDSLVFragment fragment;

  MyFollowDragListener(MyFollowSetUpDSLVFragment myFollowSetUpDSLVFragment) {
    this.fragment = myFollowSetUpDSLVFragment;
  }

  @Override public void drop(int from, int to) {
    // A drop back onto the same index changes nothing and shows no save menu.
    if(from!=to) {
      FollowCard item = fragment.adapter.getItemAt(from);
      fragment.adapter.remove(item);
      fragment.adapter.insert(to, item);
      fragment.adapter.notifyDataSetChanged();
      fragment.dirty = true;

      fragment.activity.showSaveMenu();
    }
  }
}
