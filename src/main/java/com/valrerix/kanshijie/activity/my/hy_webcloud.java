/*
 * Hosts one WebView that loads one of several web pages, chosen by an integer type. The type comes
 * from an Intent extra or, for a VIEW intent with the seelink scheme, from the deep link itself.
 * initData is the only setup path: it configures the WebView, installs a URL-routing WebViewClient
 * and a WebChromeClient for popups and file picking, then builds the start URL from a stored
 * domain, the country code, the user token and an optional sourceid. Pages call back through the
 * appInterface bridge, whose postMessage dispatches on an action field. File picking spans two
 * callbacks that share mUploadMessage: onShowFileChooser stores it and mFileChooserLauncher
 * answers and clears it.
 */
package com.valrerix.kanshijie.activity.my;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.platform.bean.response.deviceImagePath.Record;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.customView.HyDialog_AlterSheet;
import com.valrerix.kanshijie.databinding.HyCloudUpdateBinding;
import com.valrerix.kanshijie.entity.countryBean;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.ImageVideoRelaUtil;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class hy_webcloud extends BaseActivity<HyCloudUpdateBinding> {

    /**
     * Picks the start URL in the switch in initData, shows the top bar only when 3, adds a Referer
     * header only when 3, and posts a close event only when 5; deep links force it to 10.
     */
    private int type;
    /**
     * Zero means no source; any other value is appended as "&sourceid=N" to most start URLs and
     * reported once through uploadLog.
     */
    private int sourceid=0;


    /**
     * Set by onShowFileChooser and cleared after the launcher delivers a result or when no chooser
     * can start, so each WebView file request is answered at most once here.
     */
    private ValueCallback<Uri[]> mUploadMessage; // 强烈需要得保存这个 mUploadMessage 对象不然回调会无效


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

    }

    @Override
    public void initData() {
        // ADJUST_RESIZE works with the insets listener below so the page area shrinks above the
        // keyboard instead of being covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Returning here skips all WebView setup, so nothing is loaded.
        if(getIntent() == null){
            return;
        }
        String action = getIntent().getAction();
        Uri data = getIntent().getData();
        if (Intent.ACTION_VIEW.equals(action) && data != null && "seelink".equals(data.getScheme())) {
            type=10;
            sourceid = ConvertUtils.safeParseInt(data.getQueryParameter("sourceid"), 0);
            // Writing the derived path back into the Intent lets the switch read curdeviceuid the
            // same way for deep links and normal launches.
            getIntent().putExtra("curdeviceuid", data.getHost()+"/#"+data.getPath());
        }else {
            // A missing extra yields 0, which loads the package page.
            type=getIntent().getIntExtra("type", 0);
            if(getIntent().hasExtra("sourceid"))
                sourceid=getIntent().getIntExtra("sourceid",0);

        }


        addBackPressedHandler(true, this::finish);
        viewBinding.webcloudTop.rootView.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        viewBinding.webcloudTop.rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // Sizing topArea to the status bar height keeps the header content below the status bar.
        ViewGroup.LayoutParams layoutParams = viewBinding.webcloudTop.topArea.getLayoutParams();
        layoutParams.height = SysUtils.getStatusBarHeight(this);
        viewBinding.webcloudTop.imgBack.setOnClickListener(view -> finish());
        viewBinding.ivClose.setOnClickListener(view -> finish());

        // 设置 WebView 参数
        WebSettings webSettings = viewBinding.wvCloud.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true); // 关键点
        webSettings.setLoadWithOverviewMode(true); // 关键点
        webSettings.setSupportZoom(true); // 关键点
        webSettings.setBuiltInZoomControls(true); // 关键点
        webSettings.setDisplayZoomControls(false); // 隐藏缩放按钮
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); // 允许混合内容
        // These two settings make window.open reach onCreateWindow in the chrome client below.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true); // 允许多窗口


        // 确保启用第三方 Cookie
        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies are enabled only for this WebView instance.
        cookieManager.setAcceptThirdPartyCookies(viewBinding.wvCloud, true);

        // Page scripts reach jsBridgeInterface as window.appInterface, for example
        // appInterface.postMessage(json).
        viewBinding.wvCloud.addJavascriptInterface(new jsBridgeInterface(this), "appInterface");


        // 根据输入法和系统栏调整底部内边距
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.webroot,(v, insets) -> {
            // Bottom padding is the larger of keyboard and system-bar insets: keyboard 800 px and
            // bar 48 px gives 800; with the keyboard hidden it falls back to 48.
            Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            int bottom = Math.max(ime.bottom, bars.bottom);
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom);
            return insets;
        });
        // The WebView's own listener returns insets untouched, so only webroot's padding reacts to
        // the keyboard.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.wvCloud, (v, insets) ->insets);

        viewBinding.wvCloud.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 在这里处理要加载的 URL
                String url = request.getUrl().toString();

                // A substring match, so any URL containing the marker closes the page; for type 5
                // an eventBusEntity with code 19 is posted first.
                if (url.contains("js_native://close")) {
                    if (type==5)
                        EventBus.getDefault().post(new eventBusEntity(19, "19event_webAdRemove", null,null));
                    finish();
                    return true;
                }
                // 处理支付宝协议
                if (url.startsWith("alipays://") || url.startsWith("alipay://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setPackage("com.eg.android.AlipayGphone");
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        // 如果支付宝APP未安装，可以提示用户或者其他处理
                        SysUtils.showToast(hy_webcloud.this,"未安装",Toast.LENGTH_LONG);
                        return true;
                    }
                }

                // 处理微信协议
                if (url.startsWith("weixin://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setPackage("com.tencent.mm");
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        // 如果微信APP未安装，可以提示用户或者其他处理
                        SysUtils.showToast(hy_webcloud.this,"未安装",Toast.LENGTH_LONG);
                        return true;
                    }
                }
                // For type 3 the Referer is the host of the curdeviceuid URL, taken through
                // SysUtils.getUrlHost; other types load the URL with no extra headers.
                if(type==3) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", SysUtils.getUrlHost(getIntent().getStringExtra("curdeviceuid")));
                    view.loadUrl(url, extraHeaders);
                }else
                    view.loadUrl(url);

                // 返回 false，让 WebView 加载这个 URL
                // 返回 true，你可以自行处理这个 URL（如打开新的 Activity）
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                System.out.println("Error loading page: " + error.getDescription());
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The dialog cannot be dismissed by touch, and both buttons call handler.cancel(),
                // so a page with a certificate error is refused whichever button is pressed.
                new HyDialog_AlterSheet(hy_webcloud.this).setCancelable(false)
                        .setTitle(getString(R.string.str_ssl_tip)).setTitleColor(ContextCompat.getColor(hy_webcloud.this,R.color.redcolor))
                        .setMessage(getString(R.string.str_ssl_tip1))
                        .setPositiveButton(getString(R.string.ok), view1 -> {
                            handler.cancel(); // 拒绝证书
                        })
                        .setNegativeButton(getString(R.string.cancel), view1 -> {
                            // 用户取消，同样拒绝证书
                            handler.cancel(); // 拒绝证书
                        })
                        .show();
            }
        });

        viewBinding.wvCloud.setWebChromeClient(new WebChromeClient() {
            // 支持多窗口打开
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // window.open gets a throwaway WebView; its first navigation is redirected into
                // wvCloud and the popup is destroyed, so popup targets open in the main view.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                WebView newWebView = new WebView(hy_webcloud.this);
                WebSettings webSettings = newWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String url = request.getUrl().toString();
                        System.out.println("popup url:" + url);
                        viewBinding.wvCloud.loadUrl(url);
                        newWebView.destroy();
                        return true;
                    }
                });
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Kept so the result callback can answer the WebView after the chooser returns.
                mUploadMessage = filePathCallback;

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*"); // 设置类型为任意类型
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"}); // 设置允许选择的文件类型
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                try {
                    mFileChooserLauncher.launch(Intent.createChooser(intent, getString(R.string.my_feedback_tip2)));
                    return true;
                } catch (ActivityNotFoundException e) {
                    // Returning false tells the WebView this activity will not invoke the
                    // callback, so the stored reference is dropped first.
                    mUploadMessage = null;
                    return false;
                }
            }

        });

        // The sourceid suffix is shared by most cases below; types 3 and 8 leave it out.
        String str="";
        if(sourceid!=0){
            str="&sourceid="+sourceid;
        }
        countryBean mCountry = SpUtils.getCountry(this);

        // Most cases build hydomainurl + "/storage/#/<page>" with lang and token, and some add
        // "_t" with the current time so each load has a distinct URL; types 100 and 3 use
        // curdeviceuid as the base URL, and unknown types load nothing.
        switch (type) {
            case 0:
                viewBinding.wvCloud.loadUrl(SpUtils.get(this, "hydomainurl", "") + "/storage/#/package?lang=" + mCountry.getCountryCode() + "&token=" + ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken() + str);
                break;
            case 1:
                viewBinding.wvCloud.loadUrl(SpUtils.get(this, "hydomainurl", "") + "/storage/#/packageOrder?lang=" + mCountry.getCountryCode() + "&token=" + ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken() + "&focus=" + getIntent().getStringExtra("curdeviceuid") + "&_t=" + System.currentTimeMillis() + str);
                break;
            case 2:
                viewBinding.wvCloud.loadUrl(SpUtils.get(this, "hydomainurl", "") + "/storage/#/order?lang=" + mCountry.getCountryCode() + "&token=" + ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken() + "&_t=" + System.currentTimeMillis() + str);
                break;
            case 100:
                // The token is appended directly after curdeviceuid with no separator, so the
                // passed URL must end where a token value belongs.
                viewBinding.wvCloud.loadUrl(getIntent().getStringExtra("curdeviceuid") + ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken() + "&lang=" + mCountry.getCountryCode()+ str);
                break;
            case 10:
                // Type 10 alone checks for a logged-in user; without a token it shows a toast,
                // calls receviceLogout and returns, which also skips the sourceid log at the end.
                if(ZtAppSdk.getInstance().getUserManager().getLocalUserInfo() == null || ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken() == null ||
                        TextUtils.isEmpty(ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken()))
                {
                    SysUtils.showToast(hy_webcloud.this,getString(R.string.error_code_10101225),Toast.LENGTH_LONG);
                    receviceLogout();
                    return;
                }
                viewBinding.wvCloud.loadUrl(SpUtils.get(this, "hydomainurl", "")+"/" +getIntent().getStringExtra("curdeviceuid")+ "?lang=" + mCountry.getCountryCode() + "&token=" + ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken() + str);
                break;
            case 3:
                // Type 3 sends the user's phone field as the email parameter and no token.
                viewBinding.wvCloud.loadUrl(getIntent().getStringExtra("curdeviceuid") + "&lang=" + mCountry.getCountryCode()+ "&email=" + ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getPhone());
                break;
            case 4:
                viewBinding.wvCloud.loadUrl(SpUtils.get(this, "hydomainurl", "") + "/storage/#/aiPackage?lang=" + mCountry.getCountryCode() + "&token=" + ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken() + "&focus=" + getIntent().getStringExtra("curdeviceuid") + "&_t=" + System.currentTimeMillis() + str);
                break;
            case 5:
                viewBinding.wvCloud.loadUrl(SpUtils.get(this, "hydomainurl", "") + "/storage/#/adPackage?lang=" + mCountry.getCountryCode() + "&token=" + ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken()  + "&_t=" + System.currentTimeMillis() + str);
                break;
            case 6:
                viewBinding.wvCloud.loadUrl(SpUtils.get(this, "hydomainurl", "") + "/storage/#/packageOrder?lang=" + mCountry.getCountryCode() + "&token=" + ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken()  + "&_t=" + System.currentTimeMillis() + str);
                break;
            case 7:
                //把配置文件中的这个设备对应的照片也拼上。
                String json=SpUtils.get(this, "hysyncImagePath", "");
                Type listType = new TypeToken<ArrayList<Record>>() {}.getType();
                Gson gson = new Gson();
                ArrayList<Record> recordList = gson.fromJson(json, listType);
                // Gson returns null for an empty stored string, so an empty list stands in and the
                // loop simply finds nothing.
                if (recordList == null) recordList = new ArrayList<>();
                String logoUrl="";
                for (Record record : recordList) {
                    if(getIntent().getStringExtra("curdevicemodel").equals(record.getName())){
                        logoUrl=record.getPath();
                        break;
                    }
                }

                viewBinding.wvCloud.loadUrl(SpUtils.get(this, "hydomainurl", "") + "/storage/#/PackRecord/"+getIntent().getStringExtra("curdeviceuid")+"?lang=" + mCountry.getCountryCode() + "&deviceName="+ getIntent().getStringExtra("curlabelid") +"&token=" + ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken()  + "&_t=" + System.currentTimeMillis() + str
                        +"&logoUrl="+ logoUrl);
                break;
            case 8:
                // Type 8 sends the device uid as a separate uid parameter and adds no sourceid.
                viewBinding.wvCloud.loadUrl(SpUtils.get(this, "hydomainurl", "") + "/storage/#/customer?lang=" + mCountry.getCountryCode() + "&token=" + ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken() + "&uid="+getIntent().getStringExtra("curdeviceuid")+"&_t=" + System.currentTimeMillis());
                break;
            default:
                break;
        }

        // Runs after the page load starts, and only when a source was given.
        if(sourceid!=0){
            uploadLog("webview","","{\"sourceid\":"+sourceid+"}");
        }

    }


    @Override
    protected void ResumeEvent() {

    }

    @Override
    protected void DestroyEvent() {

    }


    /**
     * Calls from page scripts land here; mContext is stored, but the methods use the enclosing
     * activity for services, toasts and intents.
     */
    public class jsBridgeInterface {
            private Context mContext;
            public jsBridgeInterface(Context context) {
                mContext = context;
            }

            @JavascriptInterface
            public void postMessage(String json) {
                // 这里获取到 JavaScript 返回的 JSON 数据

                JSONObject jsonResponse = JSONObject.parseObject(json);
                // For saveQRCode, content is the file name of an asset bundled with the app.
                if(jsonResponse.getString("action").equals("saveQRCode")){
                    saveQRcode(jsonResponse.getString("content"));
                }else if (jsonResponse.getString("action").equals("copyEmail")){
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        ClipData clip = ClipData.newPlainText("Label", jsonResponse.getString("content"));
                        clipboard.setPrimaryClip(clip);
                    }
                    SysUtils.showToast(hy_webcloud.this, getString(R.string.Copied), Toast.LENGTH_SHORT);
                }else if (jsonResponse.getString("action").equals("emailTo")){
                    // content is parsed as the full SENDTO URI, for example a mailto: address; if
                    // no app can take it, the text is copied to the clipboard instead.
                    try{
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                        emailIntent.setData(Uri.parse(jsonResponse.getString("content")));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        startActivity(emailIntent);
                    }catch (Exception ex){
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            ClipData clip = ClipData.newPlainText("Label", jsonResponse.getString("content"));
                            clipboard.setPrimaryClip(clip);
                        }
                        SysUtils.showToast(hy_webcloud.this, getString(R.string.Copied), Toast.LENGTH_SHORT);
                    }
                }else if (jsonResponse.getString("action").equals("phoneTo")){
                    // The tel: prefix is added here, so content carries only the number; a failed
                    // launch is only printed.
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + jsonResponse.getString("content")));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        }

        /**
         * Copies the named asset into a timestamped file in the cache directory, then hands that
         * file to ImageVideoRelaUtil to add it to the gallery. On an IO error the partial temp
         * file is deleted; the finally block closes both streams on every path.
         */
        private void saveQRcode(String fileName) {
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            File tempFile = null;
            String tempFileName = "qr_temp_" + System.currentTimeMillis() + ".jpg"; // 临时文件名

            try {
                // 从 assets 读取图片
                inputStream = getAssets().open(fileName);
                tempFile = new File(getCacheDir(), tempFileName); // 使用缓存目录

                outputStream = new FileOutputStream(tempFile);
                // Copies in 1 KB chunks until read returns a non-positive count.
                byte[] buffer = new byte[1024];
                int length;

                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.flush();

                // The gallery step and success toast only run if the temp file was actually
                // created.
                if (tempFile.exists()) {
                    ImageVideoRelaUtil.ImageOrVedioToGallery(this, tempFile, false);
                    SysUtils.showToast(this, getString(R.string.save_to_gallery), Toast.LENGTH_LONG);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
            } finally {
                try {
                    if (inputStream != null) inputStream.close();
                    if (outputStream != null) outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        /**
         * Registered as a field initializer, so registration happens during construction, before
         * the activity is started, which registerForActivityResult requires.
         */
        private final ActivityResultLauncher<Intent> mFileChooserLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Without a pending WebView callback there is no one to answer, so the result
                    // is ignored.
                    if (mUploadMessage == null)
                        return;
                    Uri[] uris = null;
                    // Only the single URI in getDataString is read; a cancelled pick or missing
                    // data leaves uris null.
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String dataString = data.getDataString();
                            if (dataString != null) {
                                uris = new Uri[]{Uri.parse(dataString)};
                            }
                        }
                    }

                    // Passing null tells the WebView the pick was cancelled.
                    mUploadMessage.onReceiveValue(uris);
                    // Clearing it lets the next file request start fresh, since each WebView
                    // callback may be used only once.
                    mUploadMessage = null;

                });
    }
