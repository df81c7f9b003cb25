/*
 * Requests share data for one key/value pair off the main thread and keeps the parsed fields on
 * the task for subclasses to read after it completes. The result is true only when the response is
 * non-empty JSON whose "success" flag is true. Each of share_url, title, content and logo is
 * copied from "data" only if present, so absent ones stay null.
 */
package com.zenribex.perval.task;

import android.text.TextUtils;
import android.util.Log;

import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONObject;

public class BaseAsyncTask extends ParallelAsyncTask<Void, Void, Boolean> { 
	String requestKey;
	String requestValue;
	public String shareUrl;
	public String title;
	public String content;
	public String logo;
	
	/**
	 * 微信分享
	 */
	public BaseAsyncTask(String key, String value){
		this.requestKey=key;
		this.requestValue=value;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		 try {
			 String result = TjrCptApi.getInstance().getWxShare(requestKey,requestValue);
			 Log.d("result", "result=="+result);
			 if(!TextUtils.isEmpty(result)){
		      JSONObject json = new JSONObject(result);
		        // A missing "success" key counts as failure, and then "data" is never read.
		        boolean success = JsonUtil.hasKey(json, "success") ? json.getBoolean("success") : false;
		        if (success) { 
		          // This throws if "data" is absent even when success is true, and the catch below
		          // turns that into false.
		          JSONObject data = json.getJSONObject("data");
		          if(JsonUtil.hasKey(data, "share_url")){
		        	  shareUrl=data.getString("share_url");
		          }
		          if(JsonUtil.hasKey(data, "title")){
		        	  title=data.getString("title");
		          }
		          if(JsonUtil.hasKey(data, "content")){
		        	  content=data.getString("content");
		          }
		          if(JsonUtil.hasKey(data, "logo")){
		        	  logo=data.getString("logo");
		          }
		        }
		        return success;
			 }
	      }catch (Exception e) {
	    	  // Network or JSON parse failures are logged and fall through to return false.
	    	  e.printStackTrace();
	      }
		return false;
	}
	


	
}
