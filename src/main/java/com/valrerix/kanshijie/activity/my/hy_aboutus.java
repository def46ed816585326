/*
 * Shows the app name and "V" plus the version name, and opens the agreement or privacy page in
 * hy_webview, chosen by app language.
 */
package com.valrerix.kanshijie.activity.my;

import android.os.Bundle;

import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.databinding.HyAboutusBinding;
import com.valrerix.kanshijie.utils.SysUtils;

//关于我们：应用名、版本号、用户协议与隐私政策
public class hy_aboutus extends BaseActivity<HyAboutusBinding> {

    @Override
    public void initData() {
        viewBinding.aboutusTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.aboutusTop.tvTitle.setText(getString(R.string.my_aboutus));
        viewBinding.aboutusTop.imgBack.setOnClickListener(v -> finish());
        viewBinding.tvAppname.setText(getString(R.string.app_name));
        viewBinding.tvVersion.setText("V" + SysUtils.getVersionName(this));
        // The agreement and privacy rows share openPage and differ only in the base name.
        viewBinding.llDelegate.setOnClickListener(v -> openPage("protocol"));
        viewBinding.llPrivacy.setOnClickListener(v -> openPage("privacy"));
    }

    // The page in the app language: <name>cn.html or <name>en.html.
    private void openPage(String name) {
        Bundle bundle = new Bundle();
        // Only a locale string starting with zh gets the cn page; every other language falls back
        // to en. For example, "privacy" gives privacycn.html or privacyen.html.
        bundle.putString("url_content", name + (SysUtils.getLocalStr(this).startsWith("zh") ? "cn" : "en") + ".html");
        SysUtils.toActivity(this, hy_webview.class, bundle);
    }

    @Override
    protected void ResumeEvent() {
    }

    @Override
    protected void DestroyEvent() {
    }
}
