package com.yd.saas.zj.adx.api;

import android.content.Context;

import com.yd.saas.zj.adx.DspConfig;

/**
 * 描述：广告资源管理器
 *
 */
public interface IDsp {
    /**
     * 初始化
     *
     * @param context 上下文
     * @param config  配置
     */
    void init(Context context, DspConfig config);

    /**
     * 设置是否允许个性化广告
     *
     * @param personalRecommend 是否允许
     */
    void setPersonalRecommend(boolean personalRecommend);

    /**
     * 获取是否允许个性化广告
     *
     * @return boolean true允许；false不允许
     */
    boolean getPersonalRecommend();

    /**
     * 设置是否允许使用用户的个人信息来提供程序化广告
     *
     * @param programmaticRecommend 是否允许
     */
    void setProgrammaticRecommend(boolean programmaticRecommend);

    /**
     * 获取是否允许使用用户的个人信息来提供程序化广告的状态
     *
     * @return boolean true允许使用；false不允许使用
     */
    boolean getProgrammaticRecommend();

    /**
     * 是否是调试模式
     *
     * @return true调试模式，false正常模式
     */
    boolean isDebug();

    /**
     * 是否强制以HTTPS方式请求广告
     */
    boolean isHttpsOnly();

    /**
     * 获取加载入口类
     *
     * @return 广告加载实例
     */
    DspLoadManager getAdManager();

    /**
     * 获取APPID
     */
    String getAppId();

    /**
     * 获取微信OpenId
     */
    String getWxOpenId();

    /**
     * 获取上下文
     */
    Context getContext();
}
