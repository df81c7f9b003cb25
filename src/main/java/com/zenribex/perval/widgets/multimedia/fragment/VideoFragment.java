/*
 * Hosts one video page whose view and playback belong to a VideoMediaController. newInstance puts
 * the controller-visibility flag in the arguments, onCreate reads it to build the controller, and
 * onCreateView returns the controller's view. setUrls must run before onResume, where the URLs are
 * loaded. Playback pauses in onPause and when the page is hidden, and the controller is released
 * in onDestroy.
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

import com.zenribex.perval.widgets.media.VideoMediaController;

public class VideoFragment extends Fragment {

    private Context context;

    public String imageUrl;
    public String videoUrl;

    private boolean showController;

    private VideoMediaController mediaController;

    public static VideoFragment newInstance(boolean isshowController){
        Log.d("MEDIACONTROLLER", "mediaController==" + isshowController);
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("mediaController", isshowController);
        fragment.setArguments(bundle);
        return fragment;
    }

    public VideoFragment setUrls(String imageUrl, String videoUrl){
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        return this;
    }




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();

        // Requires the arguments set by newInstance; a fragment made with the bare constructor has
        // none.
        showController =  getArguments().getBoolean("mediaController");
        Log.d("MEDIACONTROLLER", "mediaController==" + showController);

        mediaController = new VideoMediaController(context, showController);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mediaController.getView();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("VideoFragment","imageUrl=="+imageUrl+"  videoUrl=="+videoUrl);

        // Runs on every resume, so returning to the page loads the same URLs again.
        mediaController.load(imageUrl, videoUrl);


    }

    @Override
    public void onPause() {
        super.onPause();

        mediaController.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mediaController.release();
    }

    public boolean isPlaying(){
        // False before onCreate, while no controller exists yet.
        return mediaController != null ? mediaController.isPlaying() : false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("VideoFragment","isVisibleToUser=="+isVisibleToUser);
        // This hint can arrive before onCreate, hence the null check; only hiding pauses, and
        // becoming visible does not resume.
        if(!isVisibleToUser && mediaController != null){
            mediaController.pause();
        }
    }
}
