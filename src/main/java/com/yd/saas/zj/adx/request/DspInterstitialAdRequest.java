/*
 * Interstitial ad request that adds shake, tilt, slide and close options to the shared request
 * fields; options left unset keep the defaults given on the fields.
 */
package com.yd.saas.zj.adx.request;

public class DspInterstitialAdRequest extends DspAdRequest {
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
  /**
   * 是否点击去关闭，默认false
   */
  private boolean isClickToClose = false;

  public DspInterstitialAdRequest(String posId) {
    super(posId);
  }

  public int getFallingRate() {
    return fallingRate;
  }

  public int getSensorThreshold() {
    return sensorThreshold;
  }

  /**
   * Each boolean option has an is-prefixed setter and getter that differ only by the parameter.
   */
  public void isClickToClose(final boolean isClickToClose) {
    this.isClickToClose = isClickToClose;
  }

  public boolean isClickToClose() {
    return isClickToClose;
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
   * The getter and setter share the name sensorType and differ only by the parameter; the type
   * stays 0 until set.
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
   * Stored as given, with no range check on the threshold.
   */
  public void setSensorThreshold(int sensorThreshold) {
    this.sensorThreshold = sensorThreshold;
  }
}
