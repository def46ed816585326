package com.yd.saas.zj;

import java.util.HashMap;
import java.util.Map;

/**
        * SDK初始化所需的配置类，封装了应用ID、用户信息及扩展参数。
 * 支持链式构建，可设置用户ID、渠道、调试模式、年龄、媒体扩展信息等可选参数。
        *
        * <p>使用示例：</p>
        * <pre>
 * ZJConfig config = new ZJConfig.Builder("应用ID")
 *     .userId("用户ID")
 *     .channel("应用下载渠道")
 *     .isDebug(true)  // 调试模式
 *     .age(25)        // 用户年龄
 *     .mediaExtra(extraMap)  // 媒体扩展信息
 *     .build();
        * </pre>
        */
public class ZJConfig {

  public final String appId;
  public final String userId;
  public final boolean isDebug;
  public final int age;
  public final String channel;
  public final Map<String, Object> mediaExtra;

  /**
   * mediaExtra is never null: it is an empty map when none was given.
   */
  private ZJConfig(Builder builder) {

    this.appId = builder.appId;
    this.userId = builder.userId;
    this.isDebug = builder.isDebug;
    this.age = builder.age;
    this.channel = builder.channel;
    // Entries are copied, so changes to the caller's map after build do not reach the config.
    mediaExtra = new HashMap<>();
    if (builder.mediaExtra != null) {
      mediaExtra.putAll(builder.mediaExtra);
    }
  }

  /**
   * 构建{@link ZJConfig}配置类的工具类
   * 提供链式方法设置SDK初始化所需的各项参数
   */
  public static class Builder {

    private final String appId;
    private String userId;
    private boolean isDebug = false;
    private int age = 0;
    private String channel;
    private Map<String, Object> mediaExtra;

    /**
     * 初始化构建器，设置应用ID
     *
     * @param appId 应用ID
     */
    public Builder(String appId) {
      // appId is stored as given; no null or empty check is made.
      this.appId = appId;
    }

    /**
     * 设置用户年龄（可选）
     *
     * @param age 用户年龄，默认0
     */
    public Builder age(int age) {
      this.age = age;
      return this;
    }

    /**
     * 构建最终的配置对象
     *
     * @return 配置好的 {@link ZJConfig} 实例
     */
    public ZJConfig build() {
      // Each build returns a new config with its own map, so one builder can produce several
      // configs.
      return new ZJConfig(this);
    }

    /**
     * 设置应用渠道信息（可选）
     *
     * @param channel 渠道信息
     */
    public Builder channel(String channel) {
      this.channel = channel;
      return this;
    }

    /**
     * 设置调试模式（可选）
     *
     * @param isDebug 是否开启调试模式，默认false
     */
    public Builder isDebug(boolean isDebug) {
      this.isDebug = isDebug;
      return this;
    }

    /**
     * 设置媒体扩展信息（可选）
     *
     * @param mediaExtra 自定义键值对，构建时会被复制，没有可以不传
     */
    public Builder mediaExtra(Map<String, Object> mediaExtra) {
      this.mediaExtra = mediaExtra;
      return this;
    }

    /**
     * 设置用户id（可选）
     *
     * @param userId 用户的唯一标识
     */
    public Builder userId(String userId) {
      this.userId = userId;
      return this;
    }
  }
}
