/*
 * Base fragment that inflates its view binding by reflection, calls initData once the view exists,
 * and forwards onResume and onDestroyView to abstract hooks. Its guard checks whether the fragment
 * is still attached to a live activity. That guard decides whether UI work, back handlers and ad
 * reports run. The network helpers build JSON bodies from values stored through SpUtils and send
 * them through ApiStores, mirroring BaseActivity. Logout sends BaseActivity's exit broadcast,
 * opens the login screen and finishes the host after a short delay.
 */
package com.valrerix.kanshijie.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.pelvatix.library_core.ZtAppSdk;
import com.alibaba.fastjson.JSONObject;
import com.valrerix.kanshijie.SeelinkApplication;
import com.valrerix.kanshijie.activity.hy_login;
import com.valrerix.kanshijie.retrofit.ApiCallback;
import com.valrerix.kanshijie.retrofit.ApiClient;
import com.valrerix.kanshijie.retrofit.ApiStores;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment {
    protected T viewBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Reads the binding class from the direct generic superclass, so the concrete fragment
        // must extend BaseFragment with its binding type named there.
        Class cc = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // Passing false for attachToParent leaves attaching the returned root to the fragment
            // manager.
            viewBinding = (T) cc.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class).invoke(null, inflater, container, false);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view hierarchy is built, so subclasses can use viewBinding safely here.
        initData();
    }

    protected abstract void DestroyViewEvent();

    public abstract void initData();


    /**
     * 安全地在主线程执行UI操作
     *
     * @param action 要在主线程执行的操作
     */
    protected void runOnUiThreadSafe(Runnable action) {
        // Skips the action when the fragment is not attached or its activity is finishing or
        // destroyed, which avoids calling requireActivity on a missing host.
        if (!isAdded() || getActivity() == null || isDetached() || isRemoving() ||
                getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        requireActivity().runOnUiThread(action);
    }

    protected boolean isrequireActivityOK() {
        // True only when every condition checked by runOnUiThreadSafe passes.
        return !(!isAdded() || getActivity() == null || isDetached() || isRemoving() ||
                getActivity().isFinishing() || getActivity().isDestroyed());
    }

    public RequestBody getRequestBody(JSONObject param) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());
        return body;
    }

    public ApiStores apiStores() {
        // Falls back to the application context when detached, so the base URL can still be read.
        return ApiClient.retrofit(SpUtils.get(getActivity() == null ? SeelinkApplication.getInstance().getApplicationContext() : getActivity(), "hydomainurl", "")).create(ApiStores.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.out.println("=======onDestroyView=======");
        // Runs after super, once the view is being torn down.
        DestroyViewEvent();
    }

    protected void addBackPressedHandler(boolean enabled, Runnable handler) {
        // Registers nothing when the host is gone; the callback is tied to this fragment's
        // lifecycle and is removed when the fragment is destroyed.
        if (isrequireActivityOK()) {
            requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(enabled) {
                @Override
                public void handleOnBackPressed() {
                    handler.run();
                }
            });
        }
    }


    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        System.out.println("=======onResume=======");
        ResumeEvent();
    }

    protected abstract void ResumeEvent();

    //广告调用接口action=1展示，2点击，3拉取失败
    public void setAdReport(int type, int code, int action) {
        // Returning early keeps requireActivity below from throwing when the fragment is detached.
        if (!isrequireActivityOK()) {
            return;
        }
        JSONObject adInfo = new JSONObject();
        adInfo.put("username", SpUtils.get(requireActivity(), "hyusername", ""));
        adInfo.put("os", "Android" + Build.VERSION.RELEASE);
        // Type 1 selects the first platform name; any other value selects the second.
        if (type == 1) {
            adInfo.put("advPlat", "mediatom");
        } else {
            adInfo.put("advPlat", "adscope");
        }
        adInfo.put("appCode", SysUtils.getMetaValue(requireActivity(), "APP_CODE"));
        adInfo.put("appVersion", SysUtils.getVersionName(requireActivity()));
        adInfo.put("reportDate", SysUtils.getNowTimeWithYMD());
        // Actions other than 1, 2 and 3 leave the "action" key out of the report.
        switch (action) {
            case 1:
                adInfo.put("action", "display");//展示
                break;
            case 2:
                adInfo.put("action", "click");
                break;//点击
            case 3:
                adInfo.put("action", "loadfail");
                break;//拉取失败
        }
        adInfo.put("advType", code);
        adInfo.put("phoneBrand", android.os.Build.BRAND + " " + android.os.Build.MODEL);
        apiStores().net_adReport(getRequestBody(adInfo)).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(String model, String msg) {
                        System.out.println("------adReport--->>>>>>onSuccess");
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        System.out.println("------adReport--->>>>>>onError");
                    }
                });
    }

    //日志上传，page页面路径，uid代表如果有uid和类型  log记录内容
    public void uploadLog(String page, String uid, String log) {
        JSONObject uploadInfo = new JSONObject();
        uploadInfo.put("page", page);
        uploadInfo.put("username", SpUtils.get(getActivity(), "hyusername", ""));
        uploadInfo.put("uid", uid);
        uploadInfo.put("log", log);
        uploadInfo.put("time", SysUtils.getNowTimeWithYMDHMS());
        apiStores().net_uploadlog(getRequestBody(uploadInfo)).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(String model, String msg) {
                        System.out.println("------uploadLog--->>>>>>onSuccess");
                    }

                    @Override
                    public void onError(int errCode, String msg) {

                        System.out.println("------uploadLog--->>>>>>onError");

                    }
                });
    }


    public void receviceLogout() {
        ZtAppSdk.getInstance().getUserManager().deleteAllLocalInfo();
        Intent intent = new Intent(BaseActivity.exit);
        intent.setPackage(requireActivity().getPackageName());
        // The exit broadcast goes only to this app's receivers and finishes every registered
        // BaseActivity.
        requireActivity().sendBroadcast(intent);
        SysUtils.toActivity(requireActivity(), hy_login.class, null);
        // 在主线程上延迟 100 毫秒后执行 finish()
        runOnUiThreadSafe(() -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if(isrequireActivityOK()) {
                requireActivity().finish();
            }
        }, 100));
    }
}
