/*
 * Full-screen preview of one picture passed in by URI, with a send button. onCreate reads the uri
 * and buttonText extras, loads the image into a PhotoView, and wires the send text to
 * SendPicDoneListener. If the uri is empty, it shows a toast and closes the screen instead. A
 * nested gesture listener toggles the action bar on a single tap and zooms between scale extremes
 * on a double tap.
 */
package com.zenribex.perval.module.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lorvario.http.util.ImageDisplayHelper;
import com.lorvario.http.util.TaskUtil;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;

import uk.co.senab.photoview.PhotoView;

/**
 * 显示大图的activity
 */
public class SendPicActivity extends TJRBaseToolBarSwipeBackActivity {
    private String imageUri;


    private ImageDisplayHelper imageLoader;
    private String buttonText;
    private PhotoView photoView;

    @Override
    protected int getLayoutId() {
        return R.layout.send_pic;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.picture);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // When there are no extras at all this check is skipped, so imageUri stays null and the
        // image load below still runs with it.
        if (extras != null) {
            imageUri = extras.getString("uri");
            buttonText = extras.getString("buttonText");
            if (TextUtils.isEmpty(imageUri)) {
                TaskUtil.showToast("参数错误", this);
                this.finish();
                // The return is needed because finish() only schedules closing; without it the
                // rest of onCreate would still look up views and start loading.
                return;
            }
        }

        imageLoader = new ImageDisplayHelper();

        photoView = (PhotoView) this.findViewById(R.id.iv_photo);


        PhotoDoubleTapListener mAttacher = new PhotoDoubleTapListener(photoView);
        // Setting this listener replaces the PhotoView's built-in double-tap handling, so zoom on
        // double tap comes only from onDoubleTap below.
        photoView.setOnDoubleTapListener(mAttacher);


        imageLoader.displayPlain(
                 imageUri, photoView );

        TextView send_img = (TextView) findViewById(R.id.tvSend);
        send_img.setOnClickListener(new SendPicDoneListener(this));

    }

    /**
     * 单击或双击的监听器
     */

    class PhotoDoubleTapListener implements GestureDetector.OnDoubleTapListener {

        private PhotoView photoView;

        public PhotoDoubleTapListener(PhotoView photoView) {
            setPhotoView(photoView);
        }

        public void setPhotoView(PhotoView pv) {
            this.photoView = pv;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            try {
                // 单击切换标题栏的显示
                if (actionBar.isShowing()) {
                    actionBar.hide();
                } else {
                    actionBar.show();
                }
            } catch (Exception ignored) {

            }
            // Returns false so the single tap is not reported as consumed.
            return false;
        }



        @Override
        public boolean onDoubleTap(MotionEvent ev) {
            // Scaling errors thrown by the view are caught, and the double tap is still reported
            // as handled.
            try {
                float scale = photoView.getScale();
                float x = ev.getX();
                float y = ev.getY();

                // Below medium scale it jumps to maximum, otherwise back to minimum, animating
                // around the tap point; e.g. from minimum, one double tap zooms fully in and the
                // next zooms fully out.
                if (scale < photoView.getMediumScale()) {
                    photoView.setScale(photoView.getMaximumScale(), x, y, true);
                } else {
                    photoView.setScale(photoView.getMinimumScale(), x, y, true);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
            } catch (IllegalArgumentException e) {
            }
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

    }
}
