/*
 * Reward video ad request that adds the reward's amount, name and pass-through extra, plus the
 * shake, tilt and slide options of other formats, with the defaults noted on each field.
 */
package com.yd.saas.zj.adx.request;

public class DspRewardVideoAdRequest extends DspAdRequest {
  /**
   * 虚拟币数量
   */
  private int amount;
  /**
   * 虚拟币名称
   */
  private String name;
  /**
   * 透传字段
   */
  private String extra;
  /**
   * 摇一摇类型
   */
  private int sensorType;
  /**
   * 摇一摇幅度，默认15
   */
  private int sensorThreshold = 15;
  /**
   * 跌落角度
   */
  private int fallingRate = 0;
  /**
   * 是否滑动互动，默认true
   */
  private boolean isEnableSlideView = true;
  /**
   * 是否一键关闭，默认false
   */
  private boolean isOneClickShutdown = false;

  public DspRewardVideoAdRequest(String posId) {
    super(posId);
  }

  /**
   * Reward values are written with setRewardAmount, setRewardName and setRewardExtra but read back
   * with getAmount, getName and getExtra.
   */
  public int getAmount() {
    return amount;
  }

  public String getExtra() {
    return extra;
  }

  public int getFallingRate() {
    return fallingRate;
  }

  public String getName() {
    return name;
  }

  public int getSensorThreshold() {
    return sensorThreshold;
  }

  public void isEnableSlideView(final boolean isEnableSlideView) {
    this.isEnableSlideView = isEnableSlideView;
  }

  public boolean isEnableSlideView() {
    return isEnableSlideView;
  }

  public void isOneClickShutdown(final boolean isOneClickShutdown) {
    this.isOneClickShutdown = isOneClickShutdown;
  }

  public boolean isOneClickShutdown() {
    return isOneClickShutdown;
  }

  /**
   * sensorType() reads and sensorType(int) writes; the type stays 0 until set.
   */
  public int sensorType() {
    return sensorType;
  }

  public void sensorType(int sensorType) {
    this.sensorType = sensorType;
  }

  public void setFallingRate(int fallingRate) {
    this.fallingRate = fallingRate;
  }

  /**
   * The amount is stored as given, with no check for zero or negative values.
   */
  public void setRewardAmount(final int amount) {
    this.amount = amount;
  }

  public void setRewardExtra(final String extra) {
    this.extra = extra;
  }

  public void setRewardName(final String name) {
    this.name = name;
  }

  public void setSensorThreshold(int sensorThreshold) {
    this.sensorThreshold = sensorThreshold;
  }
}
