/*
 * Fills list rows for feed posts: each row shows the poster's avatar, name, time, text, like and
 * comment counts, and either an image grid or a video preview chosen by the post's content type.
 * getView recycles rows through a tagged holder, and the holder's bind attaches fresh click
 * listeners for the current post. A tap on the like view reaches LikeTask. LikeTask sends a like
 * or unlike request in the background, then on success flips the post's liked flag, adjusts its
 * count and redraws the list. The adapter's context is used for inflation and, when it is a
 * HomeActivity, for the user id and the progress display.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.HomeActivity;
import com.zenribex.perval.module.olstar.entity.DynamicEntity;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.EmojiUtil;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.TextUtil;
import com.zenribex.perval.util.TextViewFixTouchConsume;
import com.zenribex.perval.util.ViewInflater;
import com.zenribex.perval.widgets.AppGridViewUI;

import org.json.JSONObject;

public class DynamicAdapter extends HttpListAdapter<DynamicEntity> {

	/**
	 * Returns an empty string when the adapter was not created with a HomeActivity context; the
	 * value is sent as the first argument of the like request.
	 */
	private String getHostId() {
		return context instanceof HomeActivity ? ((HomeActivity) context).getUserId2() : "";
	}

	
	Context context;

	public DynamicAdapter(Context context) {
		super(R.drawable.ic_common_mic, DensityUtil.dip2px(context, 4.0F));
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		DynamicViewHolder viewHolder = null;
		// A row is inflated and its holder stored as the view's tag only once; recycled rows reuse
		// the holder, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = ViewInflater.inflate(context, R.layout.home_dynmic);
			viewHolder = new DynamicViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DynamicViewHolder) convertView.getTag();
		}

		viewHolder.bind(getItemAt(position));

		return convertView;
	}



	/**
	 * Caches one row's views; bind rewrites the views and listeners because the same holder is
	 * reused for different posts.
	 */
	class DynamicViewHolder {
		// owning adapter, used by the item listeners
		final DynamicAdapter adapter = DynamicAdapter.this;

		ImageView avatarView;
		TextView nameView;
		TextView timeView;
		TextView goodView;
		TextView commentView;

		FrameLayout playLayout; // 视频播放布局
		AppGridViewUI gridView;
		TextView contentView;
		ImageView videoBgView; // 视频预览背景图

		public DynamicViewHolder(View view) {
			avatarView = (ImageView) view.findViewById(R.id.ivOlstarHead);
			nameView = (TextView) view.findViewById(R.id.tvName);
			timeView = (TextView) view.findViewById(R.id.tvTime);
			goodView = (TextView) view.findViewById(R.id.tvGood);
			commentView = (TextView) view.findViewById(R.id.tvComment);
			playLayout = (FrameLayout) view.findViewById(R.id.flPlay);
			gridView = (AppGridViewUI) view.findViewById(R.id.gvImg);
			contentView = (TextView) view.findViewById(R.id.tvSay);
			videoBgView = (ImageView) view.findViewById(R.id.ivVideoBg);
		}

		public void bind(DynamicEntity entity) {
			if (entity != null) {
				displayImage(entity.avatarUrl, avatarView);
				// Listeners are rebuilt on each bind so that a recycled row acts on the post it
				// now shows, not the one it showed before.
				avatarView.setOnClickListener(new OlstarOpenListener(this, entity));
				nameView.setText(entity.name);
				timeView.setText(DateUtil.formatTime(String.valueOf(entity.publishTime), "yyyyMMddHHmmss"));
				String content = entity.content;
				// Empty text hides the view so it takes no space; otherwise emoji are parsed, and
				// the clickable spans get a movement method that handles their touches.
				if (!TextUtils.isEmpty(content)) {
					contentView.setVisibility(View.VISIBLE);
					contentView.setText(TextUtil.buildText(content, EmojiUtil.parseEmoji(content), false, context));
					contentView.setMovementMethod(TextViewFixTouchConsume.ClickSpanMovement.getInstance());
				} else {
					contentView.setVisibility(View.GONE);
				}
				commentView.setText(String.valueOf(entity.commentCount));
				goodView.setText(String.valueOf(entity.likeCount));

				// The selected state mirrors the current like, and a tap on the like view goes
				// through the login check before LikeTask runs.
				goodView.setSelected(entity.liked);
				goodView.setOnClickListener(new LoginCheckListener(this, entity));
				commentView.setOnClickListener(new CommentClickListener(this, entity));
				
				final String conent = entity.content;
				contentView.setOnLongClickListener(new CopyLongClickListener(this, conent));
				if (entity.contentType == 0) {
					playLayout.setVisibility(View.GONE);
					gridView.setVisibility(View.GONE);
				} else if (entity.contentType == 1) {
					playLayout.setVisibility(View.GONE);
					if (entity.imageUrls == null || entity.imageUrls.size() <= 0) {
						gridView.setVisibility(View.GONE);
					} else {
						gridView.setVisibility(View.VISIBLE);
						// Column count follows the image count: 1 image gives 1 column, 2 or 4
						// give 2 (a square for four), and every other count gives 3, so 5 images
						// lay out as 3 plus 2.
						if (entity.imageUrls.size() == 1) {
							gridView.setNumColumns(1);
						} else if (entity.imageUrls.size() == 4 || entity.imageUrls.size() == 2) {
							gridView.setNumColumns(2);
						} else {
							gridView.setNumColumns(3);
						}
						ImageGridAdapter adapter = new ImageGridAdapter(context);
						// A single image is shown from singleImageUrls rather than imageUrls.
						adapter.setUrls(entity.imageUrls.size() == 1 ? entity.singleImageUrls : entity.imageUrls);
						gridView.setAdapter(adapter);
						adapter.setListener(new ImageViewerOpener(this, entity));
					}
				} else if (entity.contentType == 2) {
					playLayout.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.GONE);
					displayImage(entity.videoPreviewUrl, videoBgView);
					String imageUrl = entity.videoPreviewUrl;
					String videoUrl = entity.videoUrl;
					playLayout.setOnClickListener(new VideoClickListener(this, imageUrl, videoUrl));
				}
			}
		}

	}

	/**
	 * Runs the like or unlike request off the main thread; the background step records any
	 * exception and the server's msg, which onPostExecute uses when the result is not a success.
	 */
	class LikeTask extends ParallelAsyncTask {

		Exception error;
		String message;

		/**
		 * These Object overrides forward to the typed overloads below, because the base task is
		 * used without type arguments.
		 */
		@Override
		protected Object doInBackground(Object[] params) {
			return doInBackground((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onPostExecute((Boolean) result);
		}

		DynamicEntity entity;

		public LikeTask(DynamicEntity entity) {
			this.entity = entity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (context instanceof HomeActivity) {
				((HomeActivity) context).showProgress();
			}
		}

		protected Boolean doInBackground(Void... params) {
			try {
				// The last argument is -1 to remove an existing like and 1 to add one.
				String result = TjrCptApi.getInstance().goodOrCancelDynamic(getHostId(), entity.olstarCode, entity.dynamicId, entity.liked ? -1 : 1);
				Log.d("result", "result==" + result);
				if (!TextUtils.isEmpty(result)) {
					JSONObject json = new JSONObject(result);
					if (JsonUtil.hasKey(json, "msg")) {
						message = json.getString("msg");
					}
					// Without a success key, with an empty reply, or after any exception, the
					// result is false.
					if (JsonUtil.hasKey(json, "success")) {
						return json.getBoolean("success");
					}
				}
			} catch (Exception e) {
				this.error = e;
			}
			return false;
		}

		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (context instanceof HomeActivity) {
				((HomeActivity) context).dismissProgress();
			}
			// Example: a liked post with count 3 becomes unliked with count 2. The count is
			// floored at 0, then the flag flips and the list redraws with the new values.
			if (result) {
				TaskUtil.showToast(entity.liked ? "取消成功" : "点赞成功", context);
				entity.likeCount = entity.liked ? entity.likeCount - 1 : entity.likeCount + 1;
				if (entity.likeCount < 0) {
					entity.likeCount = 0;
				}
				entity.liked = !entity.liked;
				notifyDataSetChanged();
			} else {
				// A caught exception takes precedence over the server message; with neither,
				// nothing is shown.
				if (error != null) {
					ErrorHandler.handle(context, error);
				} else if (!TextUtils.isEmpty(message)) {
					TaskUtil.showToast(message, context);
				}
			}
		}

	}
}
