/*
 * Shows one item's preview image in a center-cropped ImageView built in code and routes taps to
 * ImageClickListener. The listener reads isSingle, currentItem, imageUrls and context straight
 * from this fragment. setData must run before the fragment is shown, and the image is then loaded
 * in every onResume.
 */
package com.zenribex.perval.widgets.multimedia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvario.http.util.ImageDisplayHelper;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.model.ExtendItem;

import java.util.ArrayList;

public class ImageFragment extends Fragment {



    public static ImageFragment newInstance(){

        ImageFragment fragment = new ImageFragment();
        return fragment;
    }

    /**
     * items must not be null, since buildImageUrls walks it; returns this so it can be chained
     * after newInstance.
     */
    public ImageFragment setData(ExtendItem currentItem, ArrayList<ExtendItem> items, boolean isSingle){
        this.items = items;
        this.currentItem = currentItem;
        this.isSingle = isSingle;

        buildImageUrls();

        return this;
    }

    Context context;
    private ImageView imageView;
    private ArrayList<ExtendItem> items;
    public ExtendItem currentItem;

    ArrayList<String> imageUrls;

    private ImageDisplayHelper imageLoader;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Cached here because onCreateView builds the ImageView from it and the listener starts
        // the photo pager with it.
        context = getContext();

        imageLoader = new ImageDisplayHelper(R.drawable.ic_common_mic);

    }

    private void buildImageUrls(){

        // A fresh list on each call, so a later setData replaces the URLs rather than appending to
        // them.
        imageUrls = new ArrayList<>();

        for(int i=0; i<items.size(); i++){
            ExtendItem item = items.get(i);

            // only items of type 0 are collected for the photo viewer
            if(item.fileType == 0) {
                imageUrls.add(item.pview);
            }
        }

    }

    boolean isSingle = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        Log.d("onCreateView", "onCreateView/////");
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new ImageClickListener(this));

        return imageView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no current item the view stays blank.
        if(currentItem != null){
            imageLoader.displayPlain(currentItem.pview, imageView);
        }
    }
}
