/*
 * Renders a feed of posts in a RecyclerView and handles liking, commenting on and deleting them,
 * plus reply actions. Each row shares the dynmic_text_base layout, and the view type taken from
 * contentType decides which extra layout goes into the llImgOrVideo frame. Taps pass a login check
 * and then start ParallelAsyncTasks that call TjrCptApi off the main thread. When a call succeeds,
 * the adapter's DynamicEntity or its reply list is changed in place and notifyDataSetChanged
 * redraws the list. Ownership checks compare the current user id from getUid with the string form
 * of the numeric user ids.
 */
package com.zenribex.perval.module.olstar.adapter;

import com.lorvario.http.util.TaskUtil;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvario.http.json.DataList;
import com.lorvario.http.model.User;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarActivity;
import com.zenribex.perval.common.base.adapter.BaseLoadMoreImageLoaderRecycleAdapter;
import com.zenribex.perval.module.home.adapter.ImageStripAdapter;
import com.zenribex.perval.module.login.LoginActivity;
import com.zenribex.perval.module.olstar.entity.DynamicEntity;
import com.zenribex.perval.module.olstar.entity.ReplyEntity;
import com.zenribex.perval.module.publishdyn.fragment.DynmicReplyDialogFragment;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.EmojiUtil;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.TextUtil;
import com.zenribex.perval.util.TextViewFixTouchConsume;
import com.zenribex.perval.util.ToastUtil;
import com.zenribex.perval.util.ViewInflater;
import com.zenribex.perval.widgets.AppGridViewUI;
import com.zenribex.perval.widgets.AppListView;
import com.zenribex.perval.widgets.CircleImageView;

import java.util.List;

import org.json.JSONObject;

public class DynmicAdapter extends BaseLoadMoreImageLoaderRecycleAdapter<DynamicEntity> {
	/**
	 * Host activity, used for image loading, dialogs, the progress indicator, the fragment manager
	 * and the current user.
	 */
	TJRBaseToolBarActivity activity;
	/**
	 * Set by confirmDelete to the post waiting for confirmation, before the DeleteConfirmDialog
	 * that receives this adapter is shown.
	 */
	DynamicEntity selectedEntity;
	
	public DynmicAdapter(TJRBaseToolBarActivity context){
		super(context);
		this.activity = context;
	}
	
	/**
	 * Current user id, used for the ownership checks and as the acting user in every API call; an
	 * empty value makes bindData hide the delete button.
	 */
	private  String getUid(){   
	    return activity.getUserId2();
	}
	
	/**
	 * Returns an empty string rather than null when the app has no current user, so the reply
	 * dialog always gets a name.
	 */
	private  String getUserName(){
	   User user = activity.getApp().getCurrentUser();
    	return user == null ? "" : user.getName();
	}
	
	@Override
	protected int getContentViewType(int position) {
		// The post's contentType becomes the RecyclerView view type, so rows of the same content
		// kind are recycled only into holders with a matching layout.
		return getEntity(position).contentType;
	}
	
	
	public DynamicEntity getEntity(int position) {
		return super.getItem(position);
	}
	@Override
	protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
		// A fresh base layout is inflated for each holder, so the child view added to the frame
		// below is added exactly once and never piles up on rebinding.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dynmic_text_base, parent, false);
		RecyclerView.ViewHolder viewholder = null;
		FrameLayout fLayout = (FrameLayout) view.findViewById(R.id.llImgOrVideo);
		FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Type 0 is text only, 1 is images, 2 is video, and any other value gets the default
		// layout; for example a contentType of 5 gets dynmic_default and a DefaultViewHolder.
		switch(viewType){
			case 0://文字动态
				fLayout.setVisibility(View.GONE);
				viewholder = new TextViewBaseHolder(view);
				break;
			case 1://图片动态
				fLayout.setVisibility(View.VISIBLE);
				fLayout.addView(ViewInflater.inflate(activity, R.layout.dynmic_img), layoutParam);
				viewholder = new ImgViewHolder(view);
				break;
			case 2://视频动态
				fLayout.setVisibility(View.VISIBLE);
				fLayout.addView(ViewInflater.inflate(activity, R.layout.dynmic_video), layoutParam);
				viewholder = new VideoViewHolder(view);
				break;
			default:
				fLayout.setVisibility(View.VISIBLE);
				fLayout.addView(ViewInflater.inflate(activity, R.layout.dynmic_default), layoutParam);
				viewholder = new DefaultViewHolder(view);
				break;
		}
		return viewholder;
	}

	@Override
	protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Every holder class extends TextViewBaseHolder, so this check passes for all of them and
		// the call dispatches to the subclass override, such as ImgViewHolder.bindData.
		if(holder instanceof TextViewBaseHolder){
			((TextViewBaseHolder)holder).bindData(getEntity(position));
		}
	}

	public class TextViewBaseHolder extends RecyclerView.ViewHolder{
		final DynmicAdapter adapter = DynmicAdapter.this;
		CircleImageView	avatar; 
		TextView nameText;		//用户名
		TextView timeText;		//时间
		TextView deleteButton;	 // 删除按钮
		TextView contentText;	//文字动态的内容
		TextView commentCount; //评论数量
		TextView likeCount; //点赞数量
		LinearLayout commentLayout;//评论列表的父布局
		AppListView replyList;   //评论列表
		public TextViewBaseHolder(View itemView) {
			super(itemView);
			avatar = (CircleImageView) itemView.findViewById(R.id.ivOlstarHead);//头像
			nameText = (TextView)itemView.findViewById(R.id.tvName);
			timeText = (TextView)itemView.findViewById(R.id.tvTime);
			deleteButton = (TextView)itemView.findViewById(R.id.tvDel);
			contentText = (TextView)itemView.findViewById(R.id.tvSay);
			commentCount = (TextView)itemView.findViewById(R.id.tvComment);
			likeCount = (TextView)itemView.findViewById(R.id.tvGood);
			commentLayout = (LinearLayout)itemView.findViewById(R.id.llComment);
			replyList = (AppListView)itemView.findViewById(R.id.lvReply);
		}
		public void bindData(DynamicEntity entity){
			Log.d("setData", "TextViewBaseHolder..setdata");
			displayImage(entity.avatarUrl, avatar);
			nameText.setText(entity.name);
			timeText.setText(DateUtil.formatDate(String.valueOf(entity.publishTime), "yyyyMMddHHmmss"));
			// The delete button appears only when someone is logged in and the post's author is
			// that user; with uid "42", a post whose userId is 42 shows it and one with userId 7
			// hides it.
			if(TextUtils.isEmpty(getUid()) || !String.valueOf(entity.userId).equals(getUid())){
				deleteButton.setVisibility(View.GONE);
			}else{
				deleteButton.setVisibility(View.VISIBLE);
			}
			//初始化文字内容
			if(!TextUtils.isEmpty(entity.content)){
				contentText.setVisibility(View.VISIBLE);
				// The text is rebuilt with parsed emoji spans, and the click-span movement method
				// makes links inside the spans respond to taps.
				contentText.setText(TextUtil.buildText(entity.content, EmojiUtil.parseEmoji(entity.content), false, activity));
				contentText.setMovementMethod(TextViewFixTouchConsume.ClickSpanMovement.getInstance());
			}else{
				contentText.setVisibility(View.GONE);
			}
			
			commentCount.setText(String.valueOf(entity.commentCount));
			likeCount.setText(String.valueOf(entity.likeCount));
			likeCount.setSelected(entity.liked);
			
			// A new reply adapter is built on every bind, with a callback that holds this entity,
			// so a recycled row never shows or acts on the replies of its previous post.
			if(entity.replies != null && entity.replies.size() > 0){
				commentLayout.setVisibility(View.VISIBLE);
				DynmicReplyAdapter adapter = new DynmicReplyAdapter(activity);
				adapter.setList(entity.replies);
				replyList.setAdapter(adapter);
				adapter.setListener(new ReplyItemClickListener(entity));
			}else{
				commentLayout.setVisibility(View.GONE);
			}
			// The listeners are recreated on each bind for the same reason: the holder is reused
			// for other posts, so each listener must hold the entity bound now.
			ItemClickListener l = new ItemClickListener(entity);
			likeCount.setOnClickListener(l);
			commentCount.setOnClickListener(l);
			deleteButton.setOnClickListener(l);
			String content = entity.content;
			contentText.setOnLongClickListener(new CopyTextLongClickListener(this, content));
		}
		class ReplyItemClickListener implements DynmicReplyAdapter.ReplyClickCallback{
			DynamicEntity entity;
			public ReplyItemClickListener(DynamicEntity entity){
				this.entity = entity;
			}
			@Override
			public void onReplyClick(ReplyEntity reply) {
				//根据操作条件选择弹出的对话框
				int	type =0;
				String[] items = null;
				// The user's own reply gives type 0 (delete, copy); a reply under someone else's
				// post gives type 1 (reply, copy); someone else's reply under the user's own post
				// gives type 2 (reply, delete, copy). A user's own reply under their own post is
				// type 0.
				if(getUid().equals(String.valueOf(reply.userId))){//自己的回复删除/复制
					items = new String[]{"删除","复制"};
				}else if(!getUid().equals(String.valueOf(entity.userId))){
					//不是自己的主贴，回复/复制
					items = new String[]{"回复","复制"};
					type = 1;
				}else{//自己主贴下的回复 回复删除/复制
					items = new String[]{"回复","删除","复制"};
					type = 2;
				}
				// The menu listener gets the post's live replies list, so a successful delete
				// removes the reply from the same list the row's reply adapter shows.
				AlertDialog alertDialog = new AlertDialog.Builder(activity)
				.setTitle("操作")
				.setCancelable(true)
				.setItems(items, new ReplyMenuListener(entity, entity.replies, reply, type))
				.create();
				alertDialog.setCanceledOnTouchOutside(true);
				alertDialog.show();
				
			}
		}
	}
	// 默认动态显示布局holder
	public class DefaultViewHolder extends TextViewBaseHolder{
		public DefaultViewHolder(View itemView) {
			super(itemView);
		}
		@Override
		public void bindData(DynamicEntity entity) {
			super.bindData(entity);
		}
	}
	// 图片动态显示布局holder
	public class ImgViewHolder extends TextViewBaseHolder{
		AppGridViewUI imageGrid; 
		public ImgViewHolder(View itemView) {
			super(itemView);
			imageGrid = (AppGridViewUI)itemView.findViewById(R.id.gvImg);
		}
		@Override
		public void bindData(DynamicEntity entity) {
			super.bindData(entity);
			Log.d("setData", "ImgViewHolder..setdata");
			List imgs = entity.imageUrls;
			// The grid adapter is set only when there is at least one image URL; tapping an image
			// opens a preview through a listener that holds this holder and the entity.
			if(imgs != null && imgs.size() > 0){
				ImageStripAdapter adapter = new ImageStripAdapter(activity);
				adapter.setItems(imgs);
				adapter.setOnImageClickListener(new ImagePreviewListener(this, entity));
				imageGrid.setAdapter(adapter);
			}
		}
	}
	// 视频动态显示布局holder
	public class VideoViewHolder extends TextViewBaseHolder{

		FrameLayout playLayout; // 点击播放
		ImageView videoBg; //视频背景图
		public VideoViewHolder(View itemView) {
			super(itemView);
			playLayout = (FrameLayout) itemView.findViewById(R.id.flPlay);
			videoBg = (ImageView) itemView.findViewById(R.id.ivVideoBg);
		}
		@Override
		public void bindData(DynamicEntity entity) {
			super.bindData(entity);
			Log.d("setData", "VideoViewHolder..setdata");
			// The preview image is loaded as the background, and the play frame's listener
			// receives both the preview and the video URL.
			displayImage(entity.videoPreviewUrl, videoBg);
			String videoUrl = entity.videoUrl;
			String videoImageUrl = entity.videoPreviewUrl;
			playLayout.setOnClickListener(new VideoClickListener(this, videoImageUrl, videoUrl));
		}
	}
	// 点赞、评论、删除的点击监听
	class ItemClickListener implements View.OnClickListener{
		final DynmicAdapter adapter = DynmicAdapter.this;
		DynamicEntity entity;
		public ItemClickListener(DynamicEntity entity){
			this.entity = entity;
		}
		@Override
		public void onClick(final View v) {
			// A user who is not logged in is sent to login and the tap does nothing more, so none
			// of the three actions runs without a session.
			if (!LoginActivity.isLoggedIn(activity)) {
				LoginActivity.launch(activity,null,null,null);
				return;
			}
			// One listener instance serves the like, comment and delete views, so the clicked
			// view's id selects the action.
			switch(v.getId()){
				case R.id.tvGood:	//点赞或者取消点赞
					new LikeTask(entity).executeParallel();
					break;
				// A top-level comment opens the reply dialog with a null reply target, while
				// ReplyMenuListener passes the reply being answered.
				case R.id.tvComment:
					//评论
					DynmicReplyDialogFragment dialog = DynmicReplyDialogFragment.newInstance(getUid(), getUserName(), entity.olstarCode, entity.dynamicId, null);
					dialog.setReplyListener(new SubReplyCallback(this));
					dialog.showFragment(activity.getSupportFragmentManager(), "");
					break;
				case R.id.tvDel:
					//删除主贴
					confirmDelete(entity);
			}
		}
		
	}
	
	/**
	 * The dialog is shown only if it is not already visible.
	 */
	private void confirmDelete(DynamicEntity entity){
		selectedEntity = entity;
		BaseDialog dialog = new DeleteConfirmDialog(this, activity);
	      dialog.setTitleText("提示");
	      dialog.setContentText("确定删除这条动态?");
	      dialog.setCancelText("取消");
	      dialog.setConfirmText("确定");
	      if(!dialog.isShowing()) {
			dialog.show();
		}
	}
	
	/**
	 * Deletes a whole post on the server; the response is JSON with optional "msg" and "success"
	 * keys.
	 */
	class DeleteTask extends ParallelAsyncTask<Void, Void, Boolean>{
		DynamicEntity entity;
		Exception error;
		String message;
		public DeleteTask(DynamicEntity entity){
			this.entity = entity;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			activity.showProgress();
		}
		@Override
		protected Boolean doInBackground(Void... params) {
			try{
				// An empty response, or one without "success", falls through to false, and any
				// exception, including a JSON parse failure, is kept in error for the main thread.
				String result = TjrCptApi.getInstance().deleteDynamic(getUid(), entity.olstarCode, entity.dynamicId);
				Log.d("result", "result=="+result);
				if(!TextUtils.isEmpty(result)){
					JSONObject json = new JSONObject(result);
					if(JsonUtil.hasKey(json, "msg")){
						message = json.getString("msg");
					}
					if(JsonUtil.hasKey(json,"success")){
						return json.getBoolean("success");
					}
				}
			}catch(Exception e){
				error = e;
			}
			return false;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			activity.dismissProgress();
			// Feedback comes in a fixed order: success first, then a stored exception, then the
			// server message; if none applies, nothing is shown.
			if(result){
				TaskUtil.showToast("删除成功", activity);
				// The post is removed from the adapter's own list before the redraw, so the row
				// disappears without reloading the feed.
				remove(entity);
				notifyDataSetChanged();
			}else if(error != null){
				ErrorHandler.handle(activity, error);
			}else if(!TextUtils.isEmpty(message)){
				TaskUtil.showToast(message, activity);
			}
			
		}
		
	}
	
	/**
	 * Toggles the like on a post; the server is sent -1 to cancel an existing like and 1 to add
	 * one, depending on the liked flag when the task runs.
	 */
	class LikeTask extends ParallelAsyncTask<Void, Void, Boolean>{
		DynamicEntity entity;
		Exception error;
		String message;
		public LikeTask(DynamicEntity entity){
			this.entity = entity;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			activity.showProgress();
		}
		@Override
		protected Boolean doInBackground(Void... params) {
			try{
				String result = TjrCptApi.getInstance().goodOrCancelDynamic(getUid(), entity.olstarCode, entity.dynamicId, entity.liked?-1:1);
				Log.d("result", "result=="+result);
				if(!TextUtils.isEmpty(result)){
					JSONObject json = new JSONObject(result);
					if(JsonUtil.hasKey(json, "msg")){
						message = json.getString("msg");
					}
					if(JsonUtil.hasKey(json, "success")){
						return json.getBoolean("success");
					}
				}
			}catch(Exception e){
				error = e;
			}
			return false;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			activity.dismissProgress();
			if(result){
				// The toast and the count change both read liked before it is flipped below, so
				// the wording and the direction of the change match the request that was sent.
				TaskUtil.showToast(entity.liked?"取消成功":"点赞成功", activity);
				// With liked true and likeCount 3, the count becomes 2 and liked becomes false;
				// with likeCount already 0, it would go to -1 and is clamped back to 0.
				entity.likeCount = entity.liked?entity.likeCount-1: entity.likeCount+1;
				if(entity.likeCount < 0){
					entity.likeCount = 0;
				}
				entity.liked = !entity.liked;
				notifyDataSetChanged();
			}else if(error != null){
				ErrorHandler.handle(activity, error);
			}else if(!TextUtils.isEmpty(message)){
				TaskUtil.showToast(message, activity);
			}
			
		}
		
	}
	// 评论操作的监听
	class ReplyMenuListener implements DialogInterface.OnClickListener{
		final DynmicAdapter adapter = DynmicAdapter.this;
		
		private ReplyEntity reply;
		private DataList<ReplyEntity> replyCallback;
		/**0--自己的评论（删除操作），1--别人回复的评论（回复操作），2--自己的主贴下别人回复的评论(可回复/删除)**/
		private int type; 
		DynamicEntity entity;
		
		/**
		 * type follows the menu built in onReplyClick, so the same "which" index means a different
		 * action for each type.
		 */
		public ReplyMenuListener(DynamicEntity entity,DataList<ReplyEntity> replyCallback, ReplyEntity reply, int type){
			this.entity = entity;
			this.replyCallback = replyCallback;
			this.reply = reply;
			this.type = type;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// "which" is the index in the items array: for type 2, index 0 replies, 1 deletes and
			// 2 copies; for types 0 and 1, index 1 copies.
			switch(which){
				case 0:
					// Type 0 puts delete in the first slot, so index 0 deletes here, while types 1
					// and 2 open the reply dialog aimed at this reply.
					if(type == 0){
						//删除自己的回复（主贴/自己/或者别人下面的回复）
						new DeleteReplyTask(entity, reply, replyCallback).executeParallel();
					}else if(type == 1||type ==2){
						//回复
						if (!LoginActivity.isLoggedIn(activity)) {
							LoginActivity.launch(activity,null,null,null);
							return;
						}
						DynmicReplyDialogFragment dialog1= DynmicReplyDialogFragment.newInstance(getUid(), getUserName(), entity.olstarCode, entity.dynamicId, reply);
						dialog1.setReplyListener(new CommentReplyCallback(this));
						dialog1.showFragment(activity.getSupportFragmentManager(), "");
					}
					break;
				case 1:
					// For type 0 or 1 the second item is copy; for type 2 it is delete, because
					// reply takes the first slot.
					if(type == 0 || type == 1){
						//复制
						ToastUtil.copyText(activity, reply.say);
					}else if(type == 2){
						//回帖的reply 的回帖删除
						new DeleteReplyTask(entity, reply, replyCallback).executeParallel();
					}
					break;
				// Only the three-item type 2 menu has an index 2, and that item is copy.
				case 2:
					//复制
					ToastUtil.copyText(activity, reply.say);
					break;
					
			}
		}
		
	}
	/**
	 * 删除回复/评论
	 *
	 */
	class DeleteReplyTask extends ParallelAsyncTask<Void, Void, Boolean>{
		/**
		 * Post that owns the reply; its commentCount is lowered when the delete succeeds.
		 */
		DynamicEntity entity;
		Exception error;
		String message;
		ReplyEntity reply;
		DataList<ReplyEntity> replyCallback;
		
		public DeleteReplyTask(DynamicEntity entity, ReplyEntity reply, DataList<ReplyEntity> replyCallback){
			this.entity = entity;
			this.reply = reply;
			this.replyCallback = replyCallback;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			activity.showProgress();
		}
		@Override
		protected Boolean doInBackground(Void... params) {
			try{
				// The reply's own product code, post id and reply id identify it on the server,
				// not the fields of the owning post.
				String result = TjrCptApi.getInstance().deleteDynamicReply(getUid(), reply.prodCode, reply.dynamicId, reply.replyId);
				Log.d("result", "result=="+result);
				if(!TextUtils.isEmpty(result)){
					JSONObject json = new JSONObject(result);
					if(JsonUtil.hasKey(json, "msg")){
						message = json.getString("msg");
					}
					if(JsonUtil.hasKey(json,"success")){
						return json.getBoolean("success");
					}
				}
			}catch(Exception e){
				error = e;
			}
			return false;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			activity.dismissProgress();
			if(result){
				TaskUtil.showToast("删除成功", activity);
				// The list is changed only if it still holds the reply, so a second delete of a
				// reply already gone does not lower the count again.
				if(replyCallback != null 
						&& replyCallback.contains(reply)){
					//如果成功，更新回复列表
					replyCallback.remove(reply);
					// The count never goes below zero; for example, 1 becomes 0 and 0 stays 0.
					entity.commentCount = Math.max(0, entity.commentCount-1);
					notifyDataSetChanged();
				}
				notifyDataSetChanged();
			}else if(error != null){
				ErrorHandler.handle(activity, error);
			}else if(!TextUtils.isEmpty(message)){
				TaskUtil.showToast(message, activity);
	}
			
		}
		
	}
	
}
