/*
 * Shows the system settings screen: language, app permissions, cache clearing, the eye-protection
 * interval and the four agreement pages. initData wires the header and every row's click handler,
 * and loads the stored eye-protection value into protectEyeTime. ResumeEvent refreshes the
 * language label and the cache size label. The cache row deletes three locations and then shows
 * their new combined size, using the recursive helpers deleteDir and getDirSize.
 */
package com.valrerix.kanshijie.activity.my;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.webkit.WebView;

import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.customView.HyDialog_AlterSheet;
import com.valrerix.kanshijie.databinding.HySyssettingBinding;
import com.valrerix.kanshijie.utils.Constant;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 系统设置页面
 */
public class hy_syssetting extends BaseActivity<HySyssettingBinding> {
    /**
     * Each entry is split on "%"; fields 0 and 1 build the locale prefix to match, and field 2 is
     * the text shown in the language label.
     */
    String[] str_language;
    /**
     * In-memory copy of the "hyProtectEyeTime" preference, which picks the label text and the
     * highlighted dialog item; the dialog writes this field and the preference together.
     */
    int protectEyeTime;
    File appfile;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void initData() {
        viewBinding.syssettingTop.topArea.getLayoutParams().height= SysUtils.getStatusBarHeight(hy_syssetting.this);
        viewBinding.syssettingTop.tvTitle.setText(getString(R.string.my_system_setting));
        viewBinding.syssettingTop.imgBack.setOnClickListener(v->finish());
        // clearAppCache and getCacheDirSize dereference appfile, and ResumeEvent iterates
        // str_language, so both must be assigned before those run.
        appfile = new File(Constant.APP_PATH);
        str_language = getResources().getStringArray(R.array.language);

        viewBinding.llLanguage.setOnClickListener(v->SysUtils.toActivity(hy_syssetting.this,hy_language.class,null));
        //跳转应用详情系统界面，修改权限
        viewBinding.llPermission.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package" URI with this app's package name makes the system open this app's
            // details page.
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        });
        //清除
        viewBinding.llCache.setOnClickListener(v -> viewBinding.syssettingTop.tvTitle.postDelayed(()-> {
            clearAppCache();
            //显示缓存大小
            viewBinding.tvCacheValue.setText(getCacheDirSize());
            SysUtils.showToast(hy_syssetting.this,getString(R.string.success),1);
        },1500));

        //护眼
        protectEyeTime=SpUtils.get(hy_syssetting.this,"hyProtectEyeTime",300);
        // 300 maps to the five-minute text, 600 to ten minutes, and any other stored value to
        // fifteen.
        viewBinding.tvProtecteyeValue.setText(getString(protectEyeTime==300?R.string.set_device_min5:
                (protectEyeTime==600?R.string.set_device_min10:R.string.set_device_min15)));
        viewBinding.llProtecteye.setOnClickListener(v->showProtectEyeDialog());
        //用户协议
        viewBinding.llUser.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Any locale string starting with "zh" picks "cn", all others pick "en", so this row
            // opens "protocolcn.html" or "protocolen.html".
            String lan=SysUtils.getLocalStr(hy_syssetting.this).startsWith("zh")?"cn":"en";
            bundle.putString("url_content","protocol"+lan+".html");//被调用的html文件名拼接成protocol+lan+.html
            SysUtils.toActivity(hy_syssetting.this, hy_webview.class, bundle);
        });
        //隐私协议
        viewBinding.llPrivacy.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            String lan=SysUtils.getLocalStr(hy_syssetting.this).startsWith("zh")?"cn":"en";
            bundle.putString("url_content","privacy"+lan+".html");
            SysUtils.toActivity(hy_syssetting.this, hy_webview.class, bundle);
        });
        //信息收集清单
        viewBinding.llCollectinfo.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            String lan=SysUtils.getLocalStr(hy_syssetting.this).startsWith("zh")?"cn":"en";
            bundle.putString("url_content","collectinfo"+lan+".html");
            SysUtils.toActivity(hy_syssetting.this, hy_webview.class, bundle);
        });
        //第三方SDK
        viewBinding.llThird.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            String lan=SysUtils.getLocalStr(hy_syssetting.this).startsWith("zh")?"cn":"en";
            bundle.putString("url_content","thirdsdk"+lan+".html");
            SysUtils.toActivity(hy_syssetting.this, hy_webview.class, bundle);
        });
    }

    @Override
    protected void ResumeEvent() {
        String lan=SysUtils.getLocalStr(hy_syssetting.this);
        String lang="";
        for (int i=0;i<str_language.length;i++)
        {
            String[] data=str_language[i].split("%");
            // Only Chinese locales compare the two-part prefix: for an entry with fields zh, TW
            // and a name, the locale must start with "zh_tw". Other locales compare only field 0,
            // lowercased.
            String lagauge=lan.startsWith("zh")?data[0]+"_"+data[1]:data[0];
            if (lan.startsWith(lagauge.toLowerCase())){
                lang=data[2];break;
            }
        }
        // Stays empty when no entry matches; the first match wins.
        viewBinding.tvLanguageValue.setText(lang);
        viewBinding.tvCacheValue.setText(getCacheDirSize());
    }
    @Override
    protected void DestroyEvent() {

    }
    private void showProtectEyeDialog(){
        // The first item is a header, and each option's callback returns early when its item is
        // already checked. Otherwise it updates the field, the preference and the label together.
        new HyDialog_AlterSheet(hy_syssetting.this,HyDialog_AlterSheet.DialogType.Sheet).setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(true,getString(R.string.str_protect_eyeset),getColor(R.color.titletxcolor),0,false,null)
                .addSheetItem(false,getString(R.string.set_device_min5),getColor(protectEyeTime==300?R.color.maincolor:R.color.titletxcolor),0,protectEyeTime==300,(str,pos,isCheck)->{
                    if (isCheck) return;
                    protectEyeTime=300;
                    SpUtils.put(hy_syssetting.this,"hyProtectEyeTime",300);
                    viewBinding.tvProtecteyeValue.setText(getString(R.string.set_device_min5));
                }).addSheetItem(false,getString(R.string.set_device_min10),
                        getColor(protectEyeTime==600?R.color.maincolor:R.color.titletxcolor),0,protectEyeTime==600,(str,pos,isCheck)->{
                    if (isCheck) return;
                            protectEyeTime=600;
                    SpUtils.put(hy_syssetting.this,"hyProtectEyeTime",600);
                            viewBinding.tvProtecteyeValue.setText(getString(R.string.set_device_min10));
                        })
                .show();
    }


    /**
     * 清除app缓存
     */
    private void clearAppCache() {
        try {
            // deleteDir's result is ignored, so a partial deletion leaves no trace here; the size
            // shown afterwards reflects whatever remains.
            deleteDir(this.getCacheDir());
            if (this.getExternalCacheDir() != null) {
                deleteDir(this.getExternalCacheDir());
            }
            if (appfile.exists()) {
                deleteDir(appfile);
            }
            // A short-lived WebView is created only to clear the WebView cache, including disk
            // files, and is destroyed right after.
            WebView webView = new WebView(this);
            webView.clearCache(true);
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 递归删除 文件/文件夹
     */
    private static boolean deleteDir(File dir) {
        // Deletes depth-first, so each directory is emptied before its own delete call. It returns
        // false for null or for a path that is neither a directory nor a file.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                // The first failing child stops the walk, leaving later siblings and the parent in
                // place.
                if (!success)
                    return false;
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * 获取app缓存大小
     */
    private String getCacheDirSize() {
        long cacheSize = getDirSize(this.getCacheDir());
        if (this.getExternalCacheDir() != null) {
            cacheSize += getDirSize(this.getExternalCacheDir());
        }
        if (appfile.exists()) {
            cacheSize += getDirSize(appfile);
        }
        // Picks the largest unit below the value with two decimals; for example, 1536 bytes is
        // below 1048576, so it becomes 1536 / 1024 = "1.50KB".
        DecimalFormat df = new DecimalFormat("0.00");
        String size = "";
        if (cacheSize < 1024) {
            size = df.format((double) cacheSize) + "B";
        } else if (cacheSize < 1048576) {
            size = df.format((double) cacheSize / 1024) + "KB";
        } else if (cacheSize < 1073741824) {
            size = df.format((double) cacheSize / 1048576) + "MB";
        } else {
            size = df.format((double) cacheSize / 1073741824) + "GB";
        }
        return size;
    }

    /**
     * Returns the length for a plain file and 0 for null; a directory whose listFiles returns null
     * counts as 0.
     */
    private long getDirSize(File file) {
        if (file == null) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long dirSize = 0;
        File[] files = file.listFiles();

        if(null != files){
            for (File f : files) {
                // Subdirectories recurse, so the total covers every nested file's length, not
                // directory entries.
                if (f.isDirectory()) {
                    dirSize += getDirSize(f);
                } else {
                    dirSize += f.length();
                }
            }
        }


        return dirSize;
    }
}
