package com.zenribex.perval.module.circle.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.zenribex.perval.R;
import com.zenribex.perval.util.ViewInflater;

/**
 * One page of the chat's faces (R.array.chat_faces with their pictures) and, in its last cell, the
 * delete key. A face cell goes to the item click listener with the face's code as its item; the
 * delete key goes to the face click listener, once on touch and again every 100 ms while held.
 */
public class FaceFragment extends Fragment {

	/** Told each press of the delete key. */
	public interface OnFaceClickListener {
		void onFaceClick(View view);
	}

	public static final int FACES_PER_PAGE = 20;

	View.OnClickListener clickListener;
	private AdapterView.OnItemClickListener itemClickListener;

	/** The page'th page (from 0) of the faces. */
	public static FaceFragment newInstance(int page) {
		FaceFragment fragment = new FaceFragment();
		Bundle args = new Bundle();
		args.putInt("page", page);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Both are kept by reference and read when the page's view is built, so call this first.
	 */
	public void setData(AdapterView.OnItemClickListener itemClickListener, final OnFaceClickListener faceClickListener) {
		this.itemClickListener = itemClickListener;
		clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				faceClickListener.onFaceClick(v);
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.circle_face_gv, container, false);
		GridView gvFace = (GridView) rootView.findViewById(R.id.gvFace);
		gvFace.setAdapter(new FaceAdapter(getArguments().getInt("page")));
		gvFace.setOnItemClickListener(itemClickListener);
		return rootView;
	}

	class FaceAdapter extends BaseAdapter {
		final FaceFragment fragment = FaceFragment.this;
		private final String[] faces;
		private final int[] icons;

		FaceAdapter(int page) {
			String[] all = getResources().getStringArray(R.array.chat_faces);
			int from = page * FACES_PER_PAGE;
			int count = Math.max(0, Math.min(FACES_PER_PAGE, all.length - from));
			faces = new String[count];
			icons = new int[count];
			TypedArray array = getResources().obtainTypedArray(R.array.chat_face_icons);
			for (int i = 0; i < count; i++) {
				faces[i] = all[from + i];
				icons[i] = array.getResourceId(from + i, 0);
			}
			array.recycle();
		}

		@Override
		public int getCount() {
			return faces.length + 1;
		}

		/** The face's code; "" for the delete key. */
		@Override
		public Object getItem(int position) {
			return position < faces.length ? faces[position] : "";
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rootView = ViewInflater.inflate(getActivity(), R.layout.circle_face_item);
			ImageView ivFace = (ImageView) rootView.findViewById(R.id.ivFace);
			if (position < faces.length) {
				ivFace.setImageResource(icons[position]);
			} else {
				ivFace.setImageResource(R.drawable.chat_face_delete);
				rootView.findViewById(R.id.tvFace).setVisibility(View.VISIBLE);
				ivFace.setOnTouchListener(new RepeatHandler(100, new FaceItemClickListener(this)));
			}
			return rootView;
		}
	}

	/**
	 * Clicks the touched view at once and then every delay ms until the touch ends.
	 */
	class RepeatHandler implements View.OnTouchListener {
		final Handler handler = new Handler();
		final long delay;
		final View.OnClickListener clickListener;
		View view;

		RepeatHandler(long delay, View.OnClickListener clickListener) {
			this.delay = delay;
			this.clickListener = clickListener;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					view = v;
					handler.removeCallbacksAndMessages(view);
					// the repeating starts after a longer first pause
					handler.postAtTime(new RepeatClickRunnable(this), view, SystemClock.uptimeMillis() + 4 * delay);
					clickListener.onClick(view);
					return true;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					handler.removeCallbacksAndMessages(view);
					view = null;
					return true;
				default:
					return false;
			}
		}
	}
}
