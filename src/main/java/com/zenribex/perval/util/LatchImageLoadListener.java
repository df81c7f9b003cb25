package com.zenribex.perval.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.concurrent.CountDownLatch;

/**
 * Counts the shared latch down once for its URL, whichever counting callback fires first.
 */
class LatchImageLoadListener implements com.nostra13.universalimageloader.core.d.a_2 {

        /**
         * Stops a second callback from counting down again, which would release the latch before
         * other URLs finish.
         */
        volatile boolean finished;
        final CountDownLatch latch;
        final WebViewImageLoader.ImagePreloadTask task;

        LatchImageLoadListener(WebViewImageLoader.ImagePreloadTask task, CountDownLatch latch) {
            this.task = task;
            this.latch = latch;
            this.finished = false;
        }

        /**
         * This overload leaves the latch untouched.
         */
        @Override
        public void a(String imageUri, View view) {}

        @Override
        public void a(String imageUri, View view, FailReason failReason) {
            if (!finished) {
                finished = true;
                latch.countDown();
            }
        }

        @Override
        public void a(String imageUri, View view, Bitmap loadedImage) {
            if (!finished) {
                finished = true;
                if (imageUri != null) {
                    // Publishes the URI so restoreImage swaps that image into the page before the
                    // count drops.
                    task.publishProgress(new String[]{imageUri});
                }
                latch.countDown();
            }
        }

        @Override
        public void b(String imageUri, View view) {
            if (!finished) {
                finished = true;
                latch.countDown();
            }
        }
    }
