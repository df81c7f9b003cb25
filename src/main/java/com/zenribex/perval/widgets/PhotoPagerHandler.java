/*
 * Handles messages for the photo viewer. Message 0 installs a new PhotoPagerAdapter and moves the
 * pager to the image whose disk cache file path equals currentPath; other codes are ignored.
 */
package com.zenribex.perval.widgets;

import android.os.Handler;
import android.os.Message;

class PhotoPagerHandler extends Handler{
    final ViewPagerPhotoViewUI photoUi;
    PhotoPagerHandler( ViewPagerPhotoViewUI photoui){
        super();
        photoUi = photoui;
    }
    @Override
    public void handleMessage(Message message){
    	super.handleMessage(message);
        switch(message.what){
           case 0:
               photoUi.viewPager.setAdapter(photoUi.new PhotoPagerAdapter());
               // The loop does not stop at a match, so the last matching URL wins; null URLs are
               // skipped.
               for(int i=0;i<photoUi.imageUrls.size();i++){
                   if(photoUi.imageUrls.get(i)!=null && photoUi.currentPath.equals(photoUi.imageLoader.getDiskCache().get(photoUi.imageUrls.get(i)).getPath())){
                       photoUi.viewPager.setCurrentItem(i);
                   }
               }
               break;
        }
    }
}
