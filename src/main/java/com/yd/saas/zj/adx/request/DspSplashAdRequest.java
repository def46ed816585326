/*
 * Splash ad request with a fetch timeout that defaults to 5, plus shake, tilt and slide options.
 */
package com.yd.saas.zj.adx.request;

public class DspSplashAdRequest extends DspAdRequest {

  /**
   * 最大超时时间
   */
  private int fetchTimeOut = 5;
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
   * Slide interaction stays on unless isEnableSlideView(false) is called.
   */
  private boolean isEnableSlideView = true;

  public DspSplashAdRequest(String posId) {
    super(posId);
  }
  public int getFallingRate() {
    return fallingRate;
  }

  public int getFetchTimeOut() {
    return fetchTimeOut;
  }

  public int getSensorThreshold() {
    return sensorThreshold;
  }

  public void isEnableSlideView(boolean enableSlideView) {
    isEnableSlideView = enableSlideView;
  }

  public boolean isEnableSlideView() {
    return isEnableSlideView;
  }

  /**
   * Read with sensorType() and set with sensorType(int); 0 until set.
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
   * Stored without a range check, replacing the default of 5.
   */
  public void setFetchTimeOut(int fetchTimeOut) {
    this.fetchTimeOut = fetchTimeOut;
  }

  public void setSensorThreshold(int sensorThreshold) {
    this.sensorThreshold = sensorThreshold;
  }
}
