/*
 * Tracks one image load started by ImagePreloadTask. It counts the shared latch down once,
 * whichever of the failure, completion or cancellation callbacks comes first. A completed load
 * also publishes its URL so the task can reveal that image.
 */
package com.zenribex.perval.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.concurrent.CountDownLatch;

class LatchImageLoadListener implements ImageLoadingListener {

        /**
         * Volatile because loader callbacks may come on other threads. It blocks a second
         * countdown, which would release the latch before other images finish.
         */
        volatile boolean finished;
        final CountDownLatch latch;
        final WebViewImageLoader.ImagePreloadTask task;

        LatchImageLoadListener(WebViewImageLoader.ImagePreloadTask task, CountDownLatch latch) {
            this.task = task;
            this.latch = latch;
            this.finished = false;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {}

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (!finished) {
                finished = true;
                latch.countDown();
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (!finished) {
                finished = true;
                if (imageUri != null) {
                    // Sends the URL through the task's progress path, where restoreImage swaps
                    // that img's src.
                    task.publish(new String[]{imageUri});
                }
                latch.countDown();
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if (!finished) {
                finished = true;
                latch.countDown();
            }
        }
    }
