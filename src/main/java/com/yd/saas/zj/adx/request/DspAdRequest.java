/*
 * Holds the settings every ad request shares: a fixed position id set at construction, plus app
 * id, user id, bid floor, token and a download-confirm flag, all read and written through
 * accessors. Subclasses add options for each ad format.
 */
package com.yd.saas.zj.adx.request;

 public abstract class DspAdRequest {

   private final String posId;
   private String appId;
   private String userId;
   private int bidFloor;
   private String token;
   private boolean isDownloadConfirm;


   public DspAdRequest(String posId) {
     this.posId = posId;
   }

   public String getAppId() {
     return appId;
   }

   public int getBidFloor() {
     return bidFloor;
   }

   public String getPosId() {
     return posId;
   }

   public String getToken() {
     return token;
   }

   public String getUserId() {
     return userId;
   }

   /**
    * Overloaded with the getter below: this one sets the flag, which defaults to false.
    */
   public void isDownloadConfirm(boolean downloadConfirm) {
     isDownloadConfirm = downloadConfirm;
   }

   public boolean isDownloadConfirm() {
     return isDownloadConfirm;
   }

   public void setAppId(String appId) {
     this.appId = appId;
   }

   public void setBidFloor(int bidFloor) {
     this.bidFloor = bidFloor;
   }

   public void setToken(String token) {
     this.token = token;
   }

   public void setUserId(String userId) {
     this.userId = userId;
   }
 }
