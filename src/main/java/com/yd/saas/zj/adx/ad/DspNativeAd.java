package com.yd.saas.zj.adx.ad;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;

import com.yd.saas.zj.adx.api.IBid;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 描述：信息流广告
 *
 */
public interface DspNativeAd extends IBid {
    /**
     * 广告素材类型
     */
    @MaterialType
    int getMaterialType();

    /**
     * These getters return strings for the caller to lay out. Click and exposure tracking come
     * only from the views passed to bindAdView.
     */
    String getCTAText(); // 安装/更多查看

    String getDesc(); // 描述

    String getTitle(); // 标题

    String getSourceName(); // 来源

    String getSourceLogo(); // 来源图标

    String getIcon(); // 小图标

    /**
     * For VIDEO material, playback is attached through bindVideoView.
     */
    String getImage(); // 大图

    /**
     * App details such as permissions, developer and size come from getAppMiitInfo.
     */
    boolean isAppAd();

    /**
     * 获取部分APP信息，如权限信息、开发者信息等
     */
    AppMiitInfo getAppMiitInfo();

    /**
     * 获取额外数据信息
     *
     * @param type 类型
     */
    Object getExtraInfo(int type);

    /**
     * 获取广告请求ID
     */
    String getRequestId();

    /**
     * 设置广告交互接口回调事件
     */
    void setInteractionListener(InteractionListener listener);

    /**
     * 绑定广告视图SDK负责点击与曝光
     *
     * @param adContainer  所有素材的容器，点击区域将会铺满adcontainer
     * @param clickViews   用于监听点击事件的view
     * @param creativeView 用于监听曝光事件的view
     */
    void bindAdView(ViewGroup adContainer, List<View> clickViews, List<View> creativeView);

    /**
     * 设置当点击跳转或者应用下载弹窗出现时，背景是否显示成变暗的状态
     *
     * @param isDim 当点击跳转或者应用下载弹窗出现时，背景是否显示成变暗的状态
     *              true 显示变暗的状态
     *              false 不显示变暗的状态
     */
    void isDimBehind(boolean isDim);

    /**
     * 广告交互行为回调
     */
    interface InteractionListener {
        /**
         * 广告展示异常
         */
        void onNativeAdError(int code, String message);

        /**
         * 广告点击事件
         */
        void onNativeAdClick();

        /**
         * 广告展示事件
         */
        void onNativeAdShow();

        /**
         * 下载弹窗窗口展示事件
         */
        void onDownloadConfirmDialogShow();

        /**
         * 下载弹窗窗口关闭事件
         */
        void onDownloadConfirmDialogDismiss();
    }

    /**
     * 广告素材 类型定义集合
     */
    @IntDef(value = {
            MaterialType.IMAGE,
            MaterialType.VIDEO
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface MaterialType {
        // MaterialType has SOURCE retention, so only lint checks it. The values are 1 and 3, not
        // consecutive, so compare against these constants.
        int IMAGE = 1; // 图片
        int VIDEO = 3; // 视频
    }

    /**
     * 绑定视频View，设置相应的播放回调事件
     *
     * @param container  容器
     * @param soundOn    是否开启声音
     * @param videoListener 结果回调
     */
    void bindVideoView(ViewGroup container, boolean soundOn, VideoListener videoListener);

    /**
     * 绑定视频View，设置相应的播放回调事件
     *
     * @param container  容器
     * @param soundOn    是否开启声音
     * @param isAutoPlay 是否自动播放
     * @param videoListener 结果回调
     */
    void bindVideoView(ViewGroup container, boolean soundOn, boolean isAutoPlay, VideoListener videoListener);

    /**
     * 获取APP信息
     */
    interface AppMiitInfo {
        /**
         * 应用名称
         */
        String getAppName();

        /**
         * 应用包名
         */
        String getPackageName();

        /**
         * 应用版本名称
         */
        String getVersionName();

        /**
         * 适龄提示
         */
        String getSuitableAge();

        /**
         * 应用开发者名称
         */
        String getAuthorName();

        /**
         * 应用大小（单位：字节）
         */
        long getPackageSizeBytes();

        /**
         * 隐私协议地址
         *
         * @return 协议地址
         */
        String getPrivacyAgreement();

        /**
         * 权限说明
         *
         * @return 权限说明地址
         */
        String getPermissionsUrl();

        /**
         * 功能介绍
         *
         * @return 功能介绍地址
         */
        String getDescriptionUrl();

        /**
         * 备案号
         */
        String getIcpNumber();

        /**
         * 备案信息地址
         */
        String getIcpInfoUrl();

        /**
         * Deprecated. Permission details are also available as a page through getPermissionsUrl.
         */
        @Deprecated
        List<String> getPermissions();
    }

    /**
     * 视频播放回调
     */
    interface VideoListener {

        /**
         * 视频播放出错
         *
         * @param errorCode    错误码
         * @param errorMessage 错误描述
         */
        void onVideoPlayError(int errorCode, String errorMessage);

        /**
         * 视频播放开始
         */
        void onVideoPlayStart();

        /**
         * 视频播放结束
         */
        void onVideoPlayComplete();

    }

    /**
     * Lifecycle end for this ad. The interaction and video listeners have no matching callback for
     * it.
     */
    void onDestroy();
}
