/*
 * Native express ad request with an ad count that, unlike DspNativeAdRequest, stays 0 until set.
 */
package com.yd.saas.zj.adx.request;

public class DspNativeExpressAdRequest extends DspAdRequest {

  /**
   * 获取广告的数量
   */
  private int adNum;
  public DspNativeExpressAdRequest(String posId) {
    super(posId);
  }

  public int getAdNum() {
    return adNum;
  }

  public void setAdNum(int adNum) {
    this.adNum = adNum;
  }
}
