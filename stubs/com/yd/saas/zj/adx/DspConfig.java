package com.yd.saas.zj.adx;

import java.util.LinkedList;

/** Stand-in: the DSP's init settings, built by DspInitializer. */
public class DspConfig {
    public String appId, wxOpenId, oaid;
    public boolean isDebug, httpsOnly, personalRecommend = true, programmaticRecommend = true;
    public LinkedList<String> hosts;
    public DspCustomController customController;
    public DspInitCallback initCallback;

    public interface DspInitCallback {
        void onSuccess();

        void onFail(int code, String message);
    }

    public static class Builder {
        private final DspConfig c = new DspConfig();

        public Builder appId(String v) { c.appId = v; return this; }
        public Builder debug(boolean v) { c.isDebug = v; return this; }
        public Builder personalRecommend(boolean v) { c.personalRecommend = v; return this; }
        public Builder programmaticRecommend(boolean v) { c.programmaticRecommend = v; return this; }
        public Builder wxOpenId(String v) { c.wxOpenId = v; return this; }
        public Builder hosts(LinkedList<String> v) { c.hosts = v; return this; }
        public Builder customController(DspCustomController v) { c.customController = v; return this; }
        public Builder initCallback(DspInitCallback v) { c.initCallback = v; return this; }
        public DspConfig build() { return c; }
    }
}
