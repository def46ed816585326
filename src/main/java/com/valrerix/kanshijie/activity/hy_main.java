/*
 * Main tab screen that hosts four fragment pages in a swipe-disabled ViewPager2 driven by a bottom
 * navigation bar, and starts several background jobs when it opens: device image sync, a version
 * check, an expiry fetch, an interstitial ad request and the MQTT connection. Most network results
 * are not shown directly but written to SpUtils preferences under "hy…" keys, where other code
 * reads them later. EventBus events posted elsewhere can reconnect MQTT, show or hide the
 * navigation bar, or refresh the ad switches that the next interstitial check reads. initData
 * registers with EventBus and DestroyEvent unregisters, so the two must stay paired.
 */
package com.valrerix.kanshijie.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.ISyncDeviceImagePathCallback;
import com.pelvatix.library_core.callback.IUpdateCallback;
import com.pelvatix.library_core.platform.bean.response.GetCurrentVersionRes;
import com.pelvatix.library_core.platform.bean.response.deviceImagePath.SyncDeviceImagePathRes;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.badge.BadgeDrawable;
import com.google.gson.Gson;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.SeelinkApplication;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.customView.HyDialog_updateInfo;
import com.valrerix.kanshijie.databinding.HyMainBinding;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.fragment.HybackFragment;
import com.valrerix.kanshijie.fragment.HyhomeFragment;
import com.valrerix.kanshijie.fragment.HymineFragment;
import com.valrerix.kanshijie.fragment.HymsgFragment;
import com.valrerix.kanshijie.retrofit.ApiCallback;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdInterstitial;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class hy_main extends BaseActivity<HyMainBinding> {

    /**
     * Page order here must match the navigation menu order, because page position i is tied to the
     * i-th menu item.
     */
    public ArrayList<Fragment> fragments;
    YdInterstitial ydInterstitial;
    /**
     * Time in milliseconds of the last back press on the home tab, used to detect a second press
     * within one second.
     */
    private long lastBackPressed = 0;

    @Override
    public void initData() {
        // Registers for the onEvent subscriber below; DestroyEvent unregisters.
        EventBus.getDefault().register(this);

        fragments = new ArrayList<>();
        fragments.add(new HyhomeFragment());
        fragments.add(new HymsgFragment());
        fragments.add(new HybackFragment());
        fragments.add(new HymineFragment());

        // A limit equal to the page count keeps all four pages created, so switching tabs does not
        // rebuild them.
        viewBinding.mainViewpager.setOffscreenPageLimit(fragments.size());
        // Swiping is off, so pages change only through the navigation bar or setCurrentItem calls.
        viewBinding.mainViewpager.setUserInputEnabled(false);
        viewBinding.mainViewpager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @Override
            public Fragment createFragment(int position) {
                // Returns the same prebuilt instance for each position rather than creating a new
                // one.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });

        // With a null tint list, the menu icons keep their own drawable colors instead of being
        // tinted by selection state.
        viewBinding.mainNavigation.setItemIconTintList(null);
        // Maps page position to menu item id: key i holds the id of the i-th menu item.
        SparseIntArray arrays = new SparseIntArray();
        int menuSize = viewBinding.mainNavigation.getMenu().size();
        if (menuSize > 0) {
            for (int position = 0; position < menuSize; position++) {
                arrays.put(position, viewBinding.mainNavigation.getMenu().getItem(position).getItemId());
            }

            viewBinding.mainNavigation.setOnNavigationItemSelectedListener(item -> {
                // Reverse lookup from item id to position; a negative index means the id is not in
                // the menu, and returning false leaves the selection unchanged.
                int index = arrays.indexOfValue(item.getItemId());
                if (index >= 0) {
                    // Switches pages without the scroll animation.
                    viewBinding.mainViewpager.setCurrentItem(arrays.keyAt(index), false);
                    return true;
                }
                return false;
            });
            viewBinding.mainViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Keeps the navigation bar in step when the page changes by code rather than
                    // by a tap.
                    int menuItemId = arrays.get(position);
                    if (menuItemId >= 0) {
                        viewBinding.mainNavigation.setSelectedItemId(menuItemId);
                    }
                }
            });
        }
        syncDevImagePath();
        setalarmOnline();
        getNewVersion();//验证版本
        getExpiredday();
        loadAdInterstitial();
        connectMqtt(true);

        // Clamps a stored eye-protection time above 600 down to 600; the default when nothing is
        // stored is 300.
        int provideTime = SpUtils.get(this, "hyProtectEyeTime", 300);
        if (provideTime > 600) {
            SpUtils.put(this, "hyProtectEyeTime", 600);
        }
        // Back press on the home tab needs two presses within 1000 ms to finish; the first shows a
        // toast and records the time. On any other tab, back returns to home instead of leaving.
        addBackPressedHandler(true, () -> {
            if (viewBinding.mainNavigation.getSelectedItemId() == R.id.nav_home) {
                if (System.currentTimeMillis() - lastBackPressed < 1000) {
                    finish();
                } else {
                    lastBackPressed = System.currentTimeMillis();
                    Toast.makeText(this, getString(R.string.reexit), Toast.LENGTH_SHORT).show();
                }
            } else {
                viewBinding.mainNavigation.setSelectedItemId(R.id.nav_home);
            }
        });
    }

    /**
     * With needGetMqttconfig true, fetches broker settings first and stores them; with false,
     * connects straight away using whatever is already stored.
     */
    private void connectMqtt(boolean needGetMqttconfig) {
        if (needGetMqttconfig) {
            apiStores().net_mqttconfig(ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ApiCallback() {

                        @Override
                        public void onSuccess(String body, String toast) {
                            // Writes ip, port, username and password under hyMQTT* keys before the
                            // connect call below.
                            JSONObject reobjects = JSONObject.parseObject(body);
                            JSONObject mqttProperties = reobjects.getJSONObject("mqttProperties");
                            SpUtils.put(hy_main.this, "hyMQTTIP", mqttProperties.getString("ip"));
                            SpUtils.put(hy_main.this, "hyMQTTPORT", mqttProperties.getString("port"));
                            SpUtils.put(hy_main.this, "hyMQTTUSER", mqttProperties.getString("username"));
                            SpUtils.put(hy_main.this, "hyMQTTPASS", mqttProperties.getString("password"));
                            // Connects only when a local user with a phone number is present.
                            if (ZtAppSdk.getInstance().getUserManager().getLocalUserInfo() != null && ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getPhone() != null) {
                                SeelinkApplication.getInstance().connectMqttifLogin(getMqttClientId());
                            }
                        }

                        @Override
                        public void onError(int errCode, String errMsg) {
                            // A failed config fetch still attempts the connection, relying on
                            // previously stored settings.
                            if (ZtAppSdk.getInstance().getUserManager().getLocalUserInfo() != null && ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getPhone() != null) {
                                SeelinkApplication.getInstance().connectMqttifLogin(getMqttClientId());
                            }
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        } else {
            if (ZtAppSdk.getInstance().getUserManager().getLocalUserInfo() != null && ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getPhone() != null) {
                SeelinkApplication.getInstance().connectMqttifLogin(getMqttClientId());
            }
        }
    }

    //同步设备图片信息
    private void syncDevImagePath() {
        // Stores the returned records as a JSON array string under "hysyncImagePath"; errors are
        // only printed and leave the old value in place.
        ZtAppSdk.getInstance().getDeviceManagerManager().syncDeviceImagePath(0L, new ISyncDeviceImagePathCallback() {
            @Override
            public void onSuccess(SyncDeviceImagePathRes.Data res) {
                String objstr = new Gson().toJson(res.getRecords());
                SpUtils.put(hy_main.this, "hysyncImagePath", objstr);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                System.out.println("-----------" + errMsg);
            }
        });
    }

    private void getNewVersion() {
        // Sends the build's APP_CODE meta value as an int, falling back to 0 when it is missing or
        // not a number.
        ZtAppSdk.getInstance().getUpgradeManager().getLastedAppVersion("1", ConvertUtils.safeParseInt(SysUtils.getMetaValue(this, "APP_CODE"), 0), new IUpdateCallback() {
            @Override
            public void onSuccess(GetCurrentVersionRes.AppVersion res) {
                // Runs on the UI thread because the result may show a dialog.
                runOnUiThread(() -> {
                    if (res == null) {
                        return;
                    }
                    // Compares versions by removing the dots and parsing as integers, e.g. server
                    // "2.1.0" becomes 210 and installed "2.0.5" becomes 205, so 210 > 205 shows
                    // the dialog. An unparseable name becomes 0.
                    String versionStr = res.name.replace(".", "");
                    int versionCode = ConvertUtils.safeParseInt(versionStr, 0);
                    String versionStr1 = SysUtils.getVersionName(hy_main.this).replace(".", "");
                    int versionCode1 = ConvertUtils.safeParseInt(versionStr1, 0);

                    if (versionCode > versionCode1) {
                        // a forced update (isUpdate != 0) cannot be dismissed
                        HyDialog_updateInfo hyUpdateDia = new HyDialog_updateInfo(hy_main.this).setCancelable(res.isUpdate == 0)
                                .setCanceledOnTouchOutside(res.isUpdate == 0)
                                .setDataClick(res.content, res.isUpdate != 0, view -> {
                                    // The "Channel" meta value picks the store: "google" opens the
                                    // Play store page, any other value opens the other store.
                                    if (SysUtils.getMetaValue(hy_main.this, "Channel").equals("google")) {
                                        toGoogle();
                                    } else {
                                        toTencent();
                                    }
                                });
                        hyUpdateDia.show();
                    }
                });
            }

            @Override
            public void onError(int errCode, String errMsg) {
                System.out.println("-----------" + errMsg);
            }
        });
    }

    private void getExpiredday() {
        apiStores().appExpiredday(ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback() {

                    @Override
                    public void onSuccess(String body, String toast) {
                        // Stores the raw response body as is; on error nothing is written, so any
                        // earlier value remains.
                        SpUtils.put(hy_main.this, "hyexpiredday", body);
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Public entry point for other code, such as the hosted fragments, to set the message badge
     * count.
     */
    public void updateAddBadge(int addtion) {
        addBadge(addtion);
    }

    //添加 badge
    private void addBadge(int addtion) {
        // Reuses the badge on the message tab if it exists, so repeated calls update one badge.
        BadgeDrawable badgeDrawable = viewBinding.mainNavigation.getOrCreateBadge(R.id.nav_msg);
        //显示
        badgeDrawable.setBackgroundColor(ContextCompat.getColor(this, R.color.redcolor));
        badgeDrawable.setBadgeTextColor(ContextCompat.getColor(this, R.color.white));
        badgeDrawable.setHorizontalOffset(10);
        badgeDrawable.setVerticalOffset(10);
        // With a maximum of 99, larger counts show as "99+".
        badgeDrawable.setMaxNumber(99);
        badgeDrawable.setNumber(addtion); // 说明：消息数（0则不显示）
        badgeDrawable.setVisible(addtion > 0);
    }

    /**
     * Helper method to launch google play on this app's specific intent
     */
    private void toGoogle() {
        // Tries the store app by package first; if no activity handles that, falls back to the web
        // page, and if that fails too, shows a "not supported" toast.
        String appPackage = getPackageName();
        Uri uri = Uri.parse("market://details?id=" + appPackage);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setPackage("com.android.vending");
        // These flags open the store as its own document and task without keeping it in this app's
        // history.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {

            try {
                Uri uri1 = Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage);
                Intent goToMarket1 = new Intent(Intent.ACTION_VIEW, uri1);
                goToMarket1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(goToMarket1);
            } catch (Exception e1) {
                SysUtils.showToast(this, getString(R.string.device_not_support), Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Helper method to launch the tencent app store on this app's specific intent
     */
    private void toTencent() {
        // Same fallback chain as toGoogle, with a different store package and web URL.
        String appPackage = getPackageName();
        Uri uri = Uri.parse("market://details?id=" + appPackage);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setPackage("com.tencent.android.qqdownloader");
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                Uri uri1 = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=" + appPackage);
                Intent goToMarket1 = new Intent(Intent.ACTION_VIEW, uri1);
                goToMarket1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(goToMarket1);
            } catch (Exception e1) {
                SysUtils.showToast(this, getString(R.string.device_not_support), Toast.LENGTH_LONG);
            }
        }
    }

    private void loadAdInterstitial() {
        // A stored true here blocks the ad request below; the default is true, so nothing is
        // requested until some other code stores false.
        boolean isViewer = SpUtils.get(this, "hyisViewer", true);
        // Holds comma-separated ad switches. adsStart 2 reads index 1, the second entry. For
        // example, "0,1,0,0,0" gives stateAds true. With fewer than two entries, stateAds is false.
        String adInfo = SpUtils.get(this, "hyisShowADS", "0,0,0,0,0");
        String[] adArray = adInfo.split(",");
        int adsStart = 2;

        boolean stateAds = adArray.length >= adsStart && adArray[adsStart - 1].equals("1");
        // Device count stored elsewhere; the ad is requested only when at least one device exists.
        int devCount = SpUtils.get(this, "hyDevCount", 0);
        boolean ret = SpUtils.isCountryCN(this);
        // The listener is attached before the request, so onAdReady shows the ad as soon as it
        // loads.
        ydInterstitial = new YdInterstitial.Builder(this).setKey("YOUR_YD_INTERSTITIAL_KEY")
                .setInterstitialListener(new AdViewInterstitialListener() {
                    @Override
                    public void onAdReady() {
                        // Checks isReady again, since the field could be null or the ad not ready
                        // when the callback runs.
                        if (ydInterstitial != null && ydInterstitial.isReady()) {
                            ydInterstitial.show(hy_main.this);
                        }
                    }

                    @Override
                    public void onAdDisplay() {
                        System.out.println("--->>>>" + "onAdDisplay");
                        setAdReport(1, 2, 1);//额外写入
                    }

                    @Override
                    public void onAdClick(String info) {
                        System.out.println("--->>>>" + "onAdClick");
                        setAdReport(1, 2, 2);//额外写入

                    }

                    @Override
                    public void onAdClosed() {
                        System.out.println("--->>>>" + "onAdClosed");
                    }

                    @Override
                    public void onAdFailed(YdError error) {
                        System.out.println("--->>>>" + "onAdFailed" + ":" + error.toString());
                    }
                })
                .build();
        // All four conditions are required: not a viewer, second ad switch on, at least one
        // device, and country CN.
        if (!isViewer && stateAds && devCount > 0 && ret) {
            ydInterstitial.requestInterstitial();
        }
    }

    private void getAdvert() {
        apiStores().net_advert(ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback() {

                    @Override
                    public void onSuccess(String body, String toast) {
                        JSONObject reobjects = JSONObject.parseObject(body);
                        // userUpdatePolicy is optional in the response; when absent, the old
                        // hyADS_manual value stays.
                        if (reobjects.containsKey("userUpdatePolicy")) {
                            SpUtils.put(hy_main.this, "hyADS_manual", reobjects.getInteger("userUpdatePolicy"));
                        }
                        // Builds the switch list in response order, e.g. isOpen values 1, 0, 1
                        // give "1,0,1,". String.split drops the trailing empty entry, so
                        // loadAdInterstitial sees three entries.
                        JSONArray dataArray = reobjects.getJSONArray("data");
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int index = 0; index < dataArray.size(); index++) {
                            JSONObject object = dataArray.getJSONObject(index);
                            stringBuilder.append(object.getInteger("isOpen"));
                            stringBuilder.append(",");
                        }
                        SpUtils.put(hy_main.this, "hyisShowADS", stringBuilder.toString());
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Runs on the main thread because the branches touch views and start subscriptions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(eventBusEntity event) {
        if (event.getMsgid() == 17) {
            // Event 17 reconnects without fetching the broker config again.
            connectMqtt(false);//重连MQTT
        } else if (event.getMsgid() == 18) {
            // Event 18 shows the navigation bar only when the message object equals "0"; any other
            // value hides it.
            if (event.getMsgObj().equals("0")) {
                viewBinding.mainNavigation.setVisibility(View.VISIBLE);
            } else {
                viewBinding.mainNavigation.setVisibility(View.GONE);
            }
        } else if (event.getMsgid() == 19) {
            // Event 19 refreshes the ad switches; the new values take effect on the next
            // loadAdInterstitial call.
            getAdvert();
        }
    }

    @Override
    protected void DestroyEvent() {
        // Releases the interstitial before leaving; the null check covers teardown before
        // loadAdInterstitial ran.
        if (ydInterstitial != null) {
            ydInterstitial.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Nothing is refreshed on resume; all loading happens once in initData.
     */
    @Override
    protected void ResumeEvent() {
    }
}
