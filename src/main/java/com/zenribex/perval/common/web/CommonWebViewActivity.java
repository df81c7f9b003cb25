/*
 * Shows a web page whose URL comes from the launch extras, after filling the "user_id=%s" and
 * "token=%s" placeholders in it and reading share and album flags from its text. The page's
 * JavaScript can supply a share description through the "handler" bridge. The options menu opens a
 * share picker, and its result comes back through onActivityResult and is sent to WeChat with
 * shareUrl, which keeps an empty token. Pending file-upload callbacks in uploadMessage or
 * uploadMessageMulti are answered after a camera or album pick by saving the image to a file, and
 * each callback is cleared once answered. Back steps through the web history first and otherwise
 * reports the visit.
 */
package com.zenribex.perval.common.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvario.http.image.ImageFileManager;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.social.Analytics;
import com.lorvario.social.wxapi.WxShareHelper;
import com.zenribex.perval.R;
import com.zenribex.perval.common.ShareActivity;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.task.ReportVisitTask;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.ToastUtil;

import java.io.File;
import java.util.List;

/**
 * 平台通用的WebView界面
 */
@SuppressLint({"NewApi", "SetJavaScriptEnabled"})
public class CommonWebViewActivity extends TJRBaseToolBarSwipeBackActivity implements DialogInterface.OnClickListener {
   
   WebView webView;
   ProgressBar progressBar;
   
   TextView titleView;
   ImageButton closeButton;

   private String url;
   private String title;
   private String description;
   
   private WxShareHelper shareHelper;

   private ReportVisitTask visitTask;

   private ImageFileManager imageFileManager;

   /**
    * 文件上传回调
    */
   ValueCallback<Uri> uploadMessage;
   // 多文件上传回调
   ValueCallback<Uri[]> uploadMessageMulti;
   
   private Intent pickerIntent;

   private String shareUrl;

   // Stores the URL under "urls", the key onCreate reads back.
   public static void start(Context c, String url) {
      Bundle bundle = new Bundle();
      bundle.putString("urls", url);
      IntentUtil.startActivity(c, CommonWebViewActivity.class, bundle);
   }

   @Override
   protected int getLayoutId() {
      return R.layout.hotnews_webview;
   }

   @Override
   protected String getToolbarTitle() {
      return "";
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Must be set before any pick result reaches saveBitmapToFile.
      imageFileManager = getApp().getImageFileManager();

      if (getIntent().getExtras() != null) {
         Bundle bundle = getIntent().getExtras();
         // Placed before the two reads below, because WebExtrasParser writes "urls" and "title"
         // into the Bundle it is handed.
         parseParams(bundle, new WebExtrasParser(this));
         url = bundle.getString("urls");
         title = bundle.getString("title");
      }
      
      // With no URL the activity finishes and setupWebView never runs, so webView and titleView
      // stay null, which onDestroy, onBackPressed and onOptionsItemSelected check for.
      if(TextUtils.isEmpty(url)){
         TaskUtil.showToast("参数错误", this);
         this.finish();
      }else{
         TaskUtil.log(Log.VERBOSE, "CommonWebViewActivity--->url = " + url);
         
         // For example, "a?user_id=%s" becomes "a?user_id=" followed by the value of getUserId2().
         if (url.contains("user_id=%s")) {
            url = url.replace("user_id=%s", "user_id=" + getUserId2());
         }

         // shareUrl is copied after the user id is filled but before the token is. So "x?token=%s"
         // loads as "x?token=" plus the token, while the shared link is "x?token=".
         shareUrl = url;
         if (url.contains("token=%s")) {
            url = url.replace("token=%s", "token=" + getApp().getToken());
            shareUrl = shareUrl.replace("token=%s", "token=");
         }

         // The flags are read from the raw URL text. "shareBtn=hidden" is checked first, so it
         // wins if both forms appear; without either, shareHidden keeps its default of false.
         if (url.contains("shareBtn=hidden")) {
            shareHidden = true;
         } else if (url.contains("shareBtn=show")) {
            shareHidden = false;
         }

         // When false, showImageChooser offers only the camera entry.
         if (url.contains("selFromAlbums=false")) {
            albumAllowed = false;
         }

         setupWebView();
         // titleView is only available after setupWebView()
         if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
         }
         ensureCacheDir();
      }
   }

   private void ensureCacheDir() {
      String dir = ImageFiles.getCachePath();
      File d = new File(dir);
      if (!d.exists()) {
         d.mkdirs();
      }
   }

   @SuppressLint("SetJavaScriptEnabled")
   private void setupWebView() {

      titleView = (TextView) findViewById(R.id.tvTitle);
      closeButton = (ImageButton) findViewById(R.id.ibColse);
      closeButton.setOnClickListener(new CommonWebViewCloseListener(this));

      progressBar = (ProgressBar) findViewById(R.id.pb);
      webView = (WebView) this.findViewById(R.id.wv);
      // JavaScript and DOM storage are needed for the "handler" bridge and for pages that keep
      // client-side state.
      webView.getSettings().setDomStorageEnabled(true);
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setUseWideViewPort(true);
      webView.getSettings().setLoadWithOverviewMode(true);
      webView.getSettings().setBuiltInZoomControls(false);
      webView.getSettings().setSupportZoom(false);

      webView.getSettings().setPluginState(WebSettings.PluginState.ON);
      webView.getSettings().setAllowFileAccess(true);
      webView.getSettings().setAllowContentAccess(true);

      if (android.os.Build.VERSION.SDK_INT >= 21) {
         // On API 21 and up, an https page will not load http subresources.
         webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
      }

      // Page scripts reach WebJsBridge as window.handler, for example handler.getContent("text").
      webView.addJavascriptInterface(new WebJsBridge(), "handler");

      webView.setWebChromeClient(new CommonWebViewChromeClient(this));
      webView.setWebViewClient(new CommonWebViewClient(this));
      // Loaded last, so the first navigation already passes through the chrome and view clients
      // set above.
      webView.loadUrl(url);
   }
   
   // True when at least one activity accepts the intent with MATCH_DEFAULT_ONLY, which stops
   // startActivity from failing with no handler.
   private boolean canResolveIntent(Intent intent) {
      List<ResolveInfo> resolveInfo = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
      return resolveInfo.size() > 0 ? true : false;
   }
   
   // Returns false for URLs starting with http, https or ftp, so the WebView loads them itself.
   // Any other scheme, such as "tel:123", is opened with ACTION_VIEW when some app can handle it,
   // and then true is returned. An empty URL, an unresolvable intent or an exception gives false.
   boolean openExternalUrl(String url){
      if (!TextUtils.isEmpty(url)) {
         try {
            if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
                    return false;
            } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (canResolveIntent(intent)) {
                          startActivity(intent);
                          return true;
                    }
            }
         } catch (Exception e) {
                 e.printStackTrace();
         }
     }
     return false;
   }
   
   // The item order fixes the onClick indices: 0 is the camera and 1 is the album. With albums
   // disallowed, only index 0 exists. Dismissal is handled by CommonWebViewCancelListener.
   protected void showImageChooser() {
      String[] items;
      if(albumAllowed){
         items = new String[] { "拍照", "从相册中选取" };
      }else{
         items = new String[] { "拍照" };
      }
      new AlertDialog.Builder(this)
            .setTitle("图片选择")
            .setItems(items, this)
            .setOnCancelListener(new CommonWebViewCancelListener(this))
            .create().show();
   }

   private final int pickRequestCode = 0x111;
   private final String imageMimeType = "image/*";
   private boolean shareHidden = false;

   private boolean albumAllowed = true;
   
   // The camera uses request code 1 and the album uses 0, and onActivityResult treats both alike.
   // pickerIntent is kept because getPickedPath reads it along with the result data.
   @Override
   public void onClick(DialogInterface dialog, int which) {
      switch (which) {
      case 0:// 拍照
         pickerIntent = ImageFiles.getCameraIntent();
         this.startActivityForResult(pickerIntent, 1);
         break;
      case 1:// 从相册中选取
         pickerIntent = ImageFiles.getAlbumIntent();
         this.startActivityForResult(pickerIntent, 0);
         break;
      default:
         break;
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // On cancel, each pending callback is given null and cleared, so the WebView can open a
      // chooser again.
      if (resultCode == Activity.RESULT_CANCELED) {// 取消时回传null
         if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
         }
         if (uploadMessageMulti != null) {
            uploadMessageMulti.onReceiveValue(null);
            uploadMessageMulti = null;
         }
         return;
      }

      switch (requestCode) {
      case 0:
      case 1: { // operation the picture.
         Log.d("mUploadMessage", "mUploadMessage==" + uploadMessage + "  valueCallback5Plus==" + uploadMessageMulti);

         try {
            if (uploadMessage == null && uploadMessageMulti == null) {
               return;
            }

            // The path becomes a bitmap and then a saved file. If saving fails, f is null and
            // Uri.fromFile throws, which lands in the catch and answers the callbacks with null.
            String path = ImageFiles.getPickedPath(this, pickerIntent, data);
            Bitmap bm = TaskUtil.loadBitmap(path, true);

            File f = saveBitmapToFile(bm);

            Uri uri = Uri.fromFile(f);

            Log.d("sourcePath", "uri==" + uri.toString() + "  length==" + f.length() + " f.path==" + f.getAbsolutePath());

            // If both callbacks are pending, only the single-Uri one is answered here.
            if (uploadMessage != null) {
               uploadMessage.onReceiveValue(uri);
               uploadMessage = null;
               Log.d("sourcePath", "onReceiveValue uri==" + uri);
            } else {
               Uri[] uris = { uri };
               uploadMessageMulti.onReceiveValue(uris);
               uploadMessageMulti = null;
            }
         } catch (Exception e) {
            e.printStackTrace();
            Log.d("sourcePath", "onReceiveValue e==" + e.toString());

            if (uploadMessage != null) {
               uploadMessage.onReceiveValue(null);
               uploadMessage = null;
            }
            if (uploadMessageMulti != null) {
               uploadMessageMulti.onReceiveValue(null);
               uploadMessageMulti = null;
            }
         }

      }
         break;
      default:
         break;
      }
      // 1110 is the request code used by onOptionsItemSelected and 1929 is the accepted result
      // code. Type 0 shares to a chat (timeline false) and type 1 to the timeline. Both use the
      // page title text, description and the app logo.
      if (requestCode == 1110 && resultCode == 1929 && data != null) {
         int shareType = data.getIntExtra("type", -1);
         switch (shareType) {
         case 0:
            if (shareHelper == null) {
               shareHelper = new WxShareHelper(this);
            }
            shareHelper.setTimeline(false);
            shareHelper.shareWebPage(shareUrl, titleView.getText().toString(), description, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_applogo));
            break;
         case 1:
            if (shareHelper == null) {
               shareHelper = new WxShareHelper(this);
            }
            shareHelper.setTimeline(true);
            shareHelper.shareWebPage(shareUrl, titleView.getText().toString(), description, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_applogo));
            break;
         default:
            break;
         }
      }
   }

   /**
    * 将图片保存到文件中
    */
   private File saveBitmapToFile(Bitmap bm) {
      // The name is the milliseconds joined with getUserId2(). For example, 123456 and "42" give
      // "12345642.jpg". Null is returned when the bitmap is null or no file exists after saving.
      File f = null;
      if (bm != null) {
         String timeName = System.currentTimeMillis() + getUserId2();
         String fileName = timeName + ".jpg";
         f = imageFileManager.getFile(fileName);
         imageFileManager.saveBitmap(f, bm, true);
         if (f == null || !f.exists()) {
            f = null;
         }
      }
      return f;
   }

   /**
    * 重写getResources()方法，每次返回前将配置重置为默认值
    */
   @Override
   public Resources getResources() {
      // Every lookup resets the configuration to defaults, which sets fontScale back to 1, so the
      // system font size does not affect this screen.
      Resources resources = super.getResources();
      Configuration configuration = new Configuration();
      configuration.setToDefaults();
      resources.updateConfiguration(configuration, resources.getDisplayMetrics());
      return resources;
   }
   
   @Override
   protected void onDestroy() {
      // The WebView is detached from its parent before it is cleared and destroyed, and it is
      // nulled so later calls can tell it is gone.
      if(webView != null){
         ((ViewGroup) webView.getParent()).removeView(webView);
         webView.clearCache(true);
         webView.clearHistory();
         webView.clearFormData();
         webView.removeAllViews();
         webView.destroy();
         webView = null;
      }
      super.onDestroy();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // Returning true with an empty menu shows no share button.
      if (!shareHidden) {
         getMenuInflater().inflate(R.menu.webview_share, menu);
      }
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // A fallback for when the page never sent a description, set here so the share in
      // onActivityResult has text.
      if (TextUtils.isEmpty(description)) {
         description = "来源：示例应用网页分享";
      }
      if(titleView == null){
         return true;
      }
      String title = titleView.getText().toString();
      if(!TextUtils.isEmpty(title)){
         Analytics.onEvent(this,"ClickType", title, "MTAWeiXinWebShare");
      }
      
      if (TextUtils.isEmpty(url)) {
         TaskUtil.showToast("没有获取到网页地址，请重新进入页面", this);
         return super.onOptionsItemSelected(item);
      }
      // Sharing is offered only after the WebView reports a current page.
      String currentUrl = webView.getUrl();
      if (TextUtils.isEmpty(currentUrl)) {
         return super.onOptionsItemSelected(item);
      }
      switch (item.getItemId()) {
      case R.id.action_share:
         // The 1110 request code is what onActivityResult matches for the share result.
         ToastUtil.startShare(this, ShareActivity.ShareTypeEnum.WECHAT.type(), 1110);
         break;
      }
      return super.onOptionsItemSelected(item);
   }

   /**
    * 如果html页面中可以后退，返回到上个html页面
    */
   @Override
   public void onBackPressed() {
      // Leaving the screen, and reporting the visit, happens only once there is no web history
      // left.
      if (webView != null && webView.canGoBack()) {// 当H5页面有内部跳转链接时退回上个H5页面，不响应硬件返回键
         webView.goBack();
         return;
      }
      // The URL reported is the one loaded at start, not the page currently shown.
      reportVisit(url, 4);
      super.onBackPressed();
   }

   /**
    * 提交用户访问信息
    * 
    * @param url
    * @param type
    */
   public void reportVisit(String url, int type) {
      // Only a signed-in user with a positive id is reported. Any earlier report task is cancelled
      // first, so at most one stays tracked in visitTask.
      long userId = 0l;
      userId = getApp().getCurrentUser() != null ? getApp().getCurrentUser().getUserId() : 0l;
      if(userId > 0){
         TaskUtil.cancelTask(visitTask);
         visitTask = (ReportVisitTask) new ReportVisitTask(userId, url, type).executeParallel();
      }
   }

   /**
    * js交互对象
    */
   public class WebJsBridge {

      /**
       * The first non-null description is kept and later calls are ignored. The method is invoked
       * from page JavaScript rather than from the UI thread.
       */
      @JavascriptInterface
      public void getContent(String description) {
         if (description != null && CommonWebViewActivity.this.description == null) {
            CommonWebViewActivity.this.description = description;
            Log.d("shouldLoading", "url description is " + CommonWebViewActivity.this.description);
         }
      }
   }
}
