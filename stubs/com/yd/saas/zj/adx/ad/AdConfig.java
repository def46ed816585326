package com.yd.saas.zj.adx.ad;

import com.yd.saas.zj.adx.config.AdShowParams;
import com.yd.saas.zj.adx.model.AdEventUrls;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.report.PlayProgress;

import java.util.Map;

/** Stand-in: one shown ad's tracking context (its item, show params, click time, play progress). */
public class AdConfig {
    public final AdvertItem advert;
    public AdShowParams showParams;
    public PlayProgress progress;
    public Object clickTimestamp;

    public AdConfig(AdvertItem advert) {
        this.advert = advert;
    }

    public void setShowParams(AdShowParams params) { showParams = params; }
    public void setProgress(PlayProgress p) { progress = p; }
    public PlayProgress getProgressEvent() { return progress; }
    public void setClickTimestamp(Object ts) { clickTimestamp = ts; }
    public AdEventUrls getEventUrls() { return advert != null ? advert.eventUrls : null; }

    public Map<String, Object> getReportData() {
        Map<String, Object> data = advert.buildParams();
        if (clickTimestamp != null) data.put("click_ts", clickTimestamp);
        if (showParams != null) data.putAll(showParams.toMap());
        if (progress != null) data.put("play_ratio", progress.ratio());
        return data;
    }

    public Map<String, Object> buildReportData(String locationId) {
        Map<String, Object> data = getReportData();
        data.put("location_id", locationId);
        return data;
    }
}
