/*
 * Confirms removal of one photo from the grid: the path leaves the adapter's list, the "add" tile
 * returns if needed, the grid redraws and the file is deleted from disk.
 */
package com.zenribex.perval.module.publishdyn.adapter;

import android.content.DialogInterface;

import java.io.File;

class DeletePicDialogListener implements DialogInterface.OnClickListener {
    final PicGridAdapter.PicClickListener owner;
    final String path;

    DeletePicDialogListener(PicGridAdapter.PicClickListener owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A path no longer in the list makes remove return false, so nothing is redrawn or
        // deleted.
        if(owner.adapter.pics.remove(path)) {
            // A full grid holds 9 photos and no "add" tile; removing one leaves 8, so the tile is
            // appended again at the end.
            if(owner.adapter.pics.size() == PicGridAdapter.maxCount -1 && !owner.adapter.pics.contains("add")) {
                //最后一项追加 图片添加按钮
                owner.adapter.pics.add("add");
            }
            owner.adapter.notifyDataSetChanged();
            File file = new File(path);
            if(file.exists()) {
                file.delete();
            }
        }

    }
}
