/*
 * Shows a bundled html file named by the url_content extra, from the app's assets folder. The
 * page's title becomes the screen title. The back gesture walks the page history before it closes
 * the screen, and the WebView is destroyed in DestroyEvent.
 */
package com.valrerix.kanshijie.activity.my;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.databinding.HyWebviewBinding;
import com.valrerix.kanshijie.utils.SysUtils;

//本地网页(协议、隐私、帮助)，extra url_content 为 assets 下的 html 文件名
public class hy_webview extends BaseActivity<HyWebviewBinding> {

    @Override
    public void initData() {
        viewBinding.webviewTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.webviewTop.imgBack.setOnClickListener(v -> finish());
        // With a WebViewClient set, links open inside this view instead of being handed to another
        // app.
        viewBinding.webview.setWebViewClient(new WebViewClient());
        // The page's <title> becomes the screen title.
        viewBinding.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                viewBinding.webviewTop.tvTitle.setText(title);
            }
        });
        // The path is built from the extra as given, for example privacyen.html under the assets
        // folder.
        viewBinding.webview.loadUrl("file:///android_asset/" + getIntent().getStringExtra("url_content"));
        // Back walks the page history first.
        addBackPressedHandler(true, () -> {
            if (viewBinding.webview.canGoBack()) {
                viewBinding.webview.goBack();
            } else {
                finish();
            }
        });
    }

    @Override
    protected void ResumeEvent() {
    }

    @Override
    protected void DestroyEvent() {
        // The WebView is destroyed together with the screen, which frees its resources.
        viewBinding.webview.destroy();
    }
}
