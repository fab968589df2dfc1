package com.cydetro.jiwen_teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.http.common.ApiRetrofit;

public class SelectFileActivity extends BaseActivity{

    @BindView(R.id.select_web)
    WebView h5WebView;

    /**
     * Built once, when the activity object is created, from the server setting read through
     * ApiRetrofit plus a fixed path and query.
     */
    private String webUrl = ApiRetrofit.serverSetting("web.url") + "test/testEDU?token=222&roomId=123asdzxc";

    private Uri imageUri;
    /**
     * Request codes 1 and 2 keep the single-Uri and Uri-array flows apart in onActivityResult.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 1;
    /**
     * Pending callback of the single-Uri flow; it is set when a chooser starts and set back to
     * null once answered.
     */
    public ValueCallback<Uri> mUploadMessage;
    /** Android 5.0及以上的文件选择回调 */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /** Android 5.0选择图片或者拍照回来的标识 */
    public static final int FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 2;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_select_file;
    }

    @Override
    public String titleName() {
        return null;
    }

    @Override
    protected void initData() {
        initWeb();

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb(){
        WebSettings webSettings = h5WebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // A wide viewport with overview mode lays the page out at its declared width and scales it
        // down to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        h5WebView.canGoBack();
        h5WebView.loadUrl(webUrl);
        // This anonymous client handles file choosing and leaves all other chrome events at their
        // defaults.
        h5WebView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // Not marked @Override: the WebView calls this older platform hook by its signature,
            // so its parameter list must keep this exact shape.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooserImpl(uploadMsg);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                onenFileChooseImpleForAndroid(filePathCallback);
                return true;
            }
        });

        h5WebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes only the key-down of back while history exists. The key-up, and back
                // with no history left, return false so the activity handles them.
                if((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN && h5WebView.canGoBack()){
                    h5WebView.goBack();
                    return true;
                }

                return false;
            }
        });
    }

    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        // Stored so onActivityResult can deliver the result; a newer request overwrites one that
        // has not been answered.
        mUploadMessage = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/*");
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_CHOOSER_RESULT_CODE);
    }
    private void onenFileChooseImpleForAndroid(ValueCallback<Uri[]> filePathCallback) {
        mUploadMessageForAndroid5 = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/*");
        // Wraps the content intent in ACTION_CHOOSER so the user always gets an app picker rather
        // than a remembered default app.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled pick and missing data both give null here; for example, RESULT_CANCELED with
        // a non-null intent still yields null.
        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
        switch(requestCode) {
            case FILE_CHOOSER_RESULT_CODE:
                // Returns early when no callback is pending, for example when a result arrives for
                // a request that was already answered.
                if (null == mUploadMessage)return;
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
                break;
            case FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5:
                if (null == mUploadMessageForAndroid5) return;
                if (result != null) {
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                } else {
                    // Delivers an empty array when nothing was picked; either branch answers the
                    // callback, so the WebView is not left waiting.
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                }
                mUploadMessageForAndroid5 = null;
                break;
        }
    }

    /**
     * Lets one listener receive both styles of file-chooser request: a single Uri callback with an
     * accept type, or a Uri-array callback with chooser parameters.
     */
    public interface OpenFileChooserCallBack
    {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);
        void openFileChooser5CallBack(WebView webView,ValueCallback<Uri[]> filePathCallback,
                                      WebChromeClient.FileChooserParams fileChooserParams);
    }

    /**
     * Funnels all three older openFileChooser signatures into the two-argument one, which forwards
     * to the listener given at construction. A missing accept type becomes an empty string.
     */
    public class MyWebChomeClient extends WebChromeClient {
        private OpenFileChooserCallBack mOpenFileChooserCallBack;

        public MyWebChomeClient(OpenFileChooserCallBack openFileChooserCallBack)
        {
            mOpenFileChooserCallBack = openFileChooserCallBack;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg,acceptType);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg){
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType, String capture) {
            openFileChooser(uploadMsgs,acceptType);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning true means the WebView shows no alert dialog of its own for page alerts.
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy and then nulled, so this activity holds
        // no reference to the released view.
        h5WebView.destroy();
        h5WebView = null;
    }
}
