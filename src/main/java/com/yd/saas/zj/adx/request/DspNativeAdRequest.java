/*
 * Native ad request that adds a count of ads to fetch, which is one unless setAdNum changes it.
 */
package com.yd.saas.zj.adx.request;

public class DspNativeAdRequest extends DspAdRequest {

  /**
   * 获取广告的数量，默认1是拉取一个
   */
  private int adNum = 1;


  public DspNativeAdRequest(String posId) {
    super(posId);
  }

  public int getAdNum() {
    return adNum;
  }

  public void setAdNum(final int adNum) {
    this.adNum = adNum;
  }
}
