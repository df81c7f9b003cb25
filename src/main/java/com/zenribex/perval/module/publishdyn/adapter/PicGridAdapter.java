/*
 * Backs the photo grid of the publish screen with a list of strings in which the value "add" marks
 * the tile that opens the media picker and every other entry is an image path. addPic inserts new
 * paths just before the last entry, and getView draws each entry either as a loaded bitmap or as
 * the add icon. A tile click either calls the activity's chooseMedia or asks whether to remove
 * that photo through DeletePicDialogListener. The grid is capped at maxCount items, both by
 * trimming in addPic and by getCount.
 */
package com.zenribex.perval.module.publishdyn.adapter;

import android.app.AlertDialog;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvario.http.image.ImageFileManager;
import com.zenribex.perval.R;
import com.zenribex.perval.module.publishdyn.PublishDynActivity;
import com.zenribex.perval.util.ViewInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片围宫格
 */
public class PicGridAdapter extends BaseAdapter{

    /**
     * Upper bound on visible tiles; once this many photos are held the "add" tile is dropped.
     */
    public static int maxCount = 9;
    /**
     * Package-visible so DeletePicDialogListener can edit it directly; "add" entries are the
     * picker tile, not file paths.
     */
    List<String> pics = new ArrayList<>();
    private PublishDynActivity activity;
    private ImageFileManager imageLoader;


    @Override
    public Object getItem(int i) {
        return getPic(i);
    }

    public PicGridAdapter(PublishDynActivity activity) {
        this.activity = activity;
        imageLoader = this.activity.getApp().getImageFileManager();
    }

    public List<String> getPics() {
        return pics;
    }

    public void addPic(String absolutePath) {
        Log.d("absolutePath" , "addPicString path==" + absolutePath);
        // Inserts before the last entry so a trailing "add" stays last. For example, with 3 photos
        // plus "add" (count 4) the new path goes to index 3. On an empty list, max keeps the index
        // at 0.
        pics.add(Math.max(0 , getCount() - 1) , absolutePath);
        // Ten entries means the grid was full with "add" last; removing index maxCount drops that
        // tile.
        if(pics.size() == maxCount + 1) {
            //删除加号按钮
            pics.remove(maxCount);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Never reports more than maxCount items, even if the list is longer.
        return Math.min(pics.size() , maxCount);
    }

    public String getPic(int i) {
        return pics.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = ViewInflater.inflate(activity, R.layout.dyn_pic_item);
        }
        ImageView ivAttachMap = (ImageView) view.findViewById(R.id.ivAttachMap);
        String url = getPic(position);
        Log.d("absolutePath" , "getView url==" + url);
        try {
            if(url.equals("add")){
                ivAttachMap.setImageResource(R.drawable.ic_publish_dyn_add);
            } else {
                // Any non-"add" entry is parsed as a URI and loaded through the app's shared
                // ImageFileManager.
                ivAttachMap.setImageBitmap(imageLoader.getBitmap(Uri.parse(url)));
            }
        } catch (Exception e) {
            // the image stays empty if it can't be loaded
            ivAttachMap.setImageDrawable(null);
        }
        // A fresh listener per bind captures this position, so a recycled view acts on the item it
        // now shows.
        ivAttachMap.setOnClickListener(new PicClickListener(position));
        return view;
    }

    class PicClickListener implements View.OnClickListener{

        /**
         * Exposes the outer adapter so DeletePicDialogListener can reach its list and refresh it.
         */
        final PicGridAdapter adapter = PicGridAdapter.this;
        private int position;

        public PicClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            String url = getPic(position);
            if("add".equals(url)) {
                activity.chooseMedia();
            } else {
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("移除这张照片吗?")
                        .setNegativeButton("取消" , null)
                        .setPositiveButton("确定" , new DeletePicDialogListener(PicClickListener.this , url))
                        .create()
                        .show();

            }
        }
    }
}
