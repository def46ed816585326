/*
 * Reports ad lifecycle events, such as bidding results, show, click, deeplink and video progress,
 * in two ways. Each report posts a TrackRequest carrying the event's key and a data map through
 * AdHttpClient. It can also hit the ad's own tracking URLs, looked up in AdEventUrls by the
 * event's name. Before those GETs, URL macros beginning with "ZJ_" are filled from the same data
 * map, renamed by toZjParams. Every public report method builds its data from an AdConfig, adds
 * event-specific fields, then goes through trackEvent or its click variant, and most catch every
 * Throwable and pass it to ErrorReporter.
 */
package com.yd.saas.zj.adx.event;

import android.net.Uri;

import com.yd.saas.zj.adx.Dsp;
import com.yd.saas.zj.adx.ad.AdConfig;
import com.yd.saas.zj.adx.api.BidFailedReason;
import com.yd.saas.zj.adx.http.HttpGetTask;
import com.yd.saas.zj.adx.http.TrackRequest;
import com.yd.saas.zj.adx.model.AdEventUrls;
import com.yd.saas.zj.adx.net.AdHttpClient;
import com.yd.saas.zj.adx.net.EventIds;
import com.yd.saas.zj.adx.util.ErrorReporter;
import com.yd.saas.zj.adx.util.IdGenerator;
import com.yd.saas.zj.adx.util.Logger;
import com.yd.saas.zj.adx.util.StringUtils;

import java.util.AbstractCollection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AdTracker {

    public static final String LOG_TAG = "Log";

    /**
     * Scales by 100, rounds to the nearest integer and divides back, so 1.236 becomes 123.6, then
     * 124, then 1.24. Math.round on a float yields an int, and dividing by 100.0 keeps the
     * fraction before the cast back to float.
     */
    public static float roundToTwoDecimals(final float origin) {
        return ((float) (Math.round(origin * 100) / 100.0));
    }

    /**
     * Renames report keys into the macro names used inside tracking URLs, keeping the values as
     * they are. For example, "trans_price" becomes "ZJ_TRANS_PRICE" and the special key
     * "ad_item_id" becomes "ZJ_ORDER_NO". Returns null rather than an empty map for null or empty
     * input, so callers must check for null. A null key would throw on equals.
     */
    public static HashMap<String, Object> toZjParams(Map<String, Object> src) {
        if (src == null || src.isEmpty()) {
            return null;
        }
        HashMap<String, Object> ret = new HashMap<>();
        for (Map.Entry<String, Object> entry : src.entrySet()) {
            String key;
            Object value;
            if (entry.getKey().equals("ad_item_id")) {
                key = "ZJ_ORDER_NO";
                value = entry.getValue();
            } else {
                // Uppercasing uses the default locale.
                key = "ZJ_" + entry.getKey().toUpperCase();
                value = entry.getValue();
            }
            ret.put(key, value);
        }
        return ret;
    }

    /**
     * Pairs two identifiers for one event. The name selects the URL list in AdEventUrls and is the
     * key for findByName. The key is the identifier sent in the TrackRequest.
     */
    public static final class TrackEvent {

        public final String name;
        public final String key;

        public TrackEvent(String name, String key) {
            this.name = name;
            this.key = key;
        }
        public static String getName(TrackEvent event) {
            return event.name;
        }

        public static String getKey(TrackEvent event) {
            return event.key;
        }
    }

    public static final class TrackEvents {

        /**
         * Stays null until the first findByName call fills it. It is public and mutable, so other
         * code can replace or alter it.
         */
        public static HashMap<String, TrackEvent> EVENTS_BY_NAME = null;

        /**
         * Synchronized on the class, so only one caller can build the map on first use, and later
         * calls read the same instance. Unknown names return null. REWARD_VERIFY is not
         * registered, so looking up "reward_verify" also returns null.
         */
        public static synchronized TrackEvent findByName(String name) {
            if (EVENTS_BY_NAME == null) {
                EVENTS_BY_NAME = new HashMap<>();
                EVENTS_BY_NAME.put(TrackEvent.getName(COMPETE_SUCC), COMPETE_SUCC);
                EVENTS_BY_NAME.put(TrackEvent.getName(COMPETE_FAIL), COMPETE_FAIL);
                EVENTS_BY_NAME.put(TrackEvent.getName(SHOW_FAIL), SHOW_FAIL);
                EVENTS_BY_NAME.put(TrackEvent.getName(SICHTTEIL), SICHTTEIL);
                EVENTS_BY_NAME.put(TrackEvent.getName(SHOW), SHOW);
                EVENTS_BY_NAME.put(TrackEvent.getName(CLICK), CLICK);
                EVENTS_BY_NAME.put(TrackEvent.getName(DL_START), DL_START);
                EVENTS_BY_NAME.put(TrackEvent.getName(DL_SUCC), DL_SUCC);
                EVENTS_BY_NAME.put(TrackEvent.getName(INST_START), INST_START);
                EVENTS_BY_NAME.put(TrackEvent.getName(INST_SUCC), INST_SUCC);
                EVENTS_BY_NAME.put(TrackEvent.getName(INST_OPEN), INST_OPEN);
                EVENTS_BY_NAME.put(TrackEvent.getName(DPL_INVOKE), DPL_INVOKE);
                EVENTS_BY_NAME.put(TrackEvent.getName(DPL_SUCC), DPL_SUCC);
                EVENTS_BY_NAME.put(TrackEvent.getName(DPL_FAIL), DPL_FAIL);
                EVENTS_BY_NAME.put(TrackEvent.getName(START), START);
                EVENTS_BY_NAME.put(TrackEvent.getName(FIRST_QUARTILE), FIRST_QUARTILE);
                EVENTS_BY_NAME.put(TrackEvent.getName(MID_POINT), MID_POINT);
                EVENTS_BY_NAME.put(TrackEvent.getName(THIRD_QUARTILE), THIRD_QUARTILE);
                EVENTS_BY_NAME.put(TrackEvent.getName(COMPLETE), COMPLETE);
                EVENTS_BY_NAME.put(TrackEvent.getName(REPLAY), REPLAY);
                EVENTS_BY_NAME.put(TrackEvent.getName(PLAY_N_SECONDS), PLAY_N_SECONDS);
                EVENTS_BY_NAME.put(TrackEvent.getName(PAUSE), PAUSE);
                EVENTS_BY_NAME.put(TrackEvent.getName(RESUME), RESUME);
                EVENTS_BY_NAME.put(TrackEvent.getName(MUTE), MUTE);
                EVENTS_BY_NAME.put(TrackEvent.getName(UNMUTE), UNMUTE);
                EVENTS_BY_NAME.put(TrackEvent.getName(FULLSCREEN), FULLSCREEN);
                EVENTS_BY_NAME.put(TrackEvent.getName(SKIP), SKIP);
                EVENTS_BY_NAME.put(TrackEvent.getName(CLOSE_LINEAR), CLOSE_LINEAR);
                EVENTS_BY_NAME.put(TrackEvent.getName(DEMAND_FIN), DEMAND_FIN);
                EVENTS_BY_NAME.put(TrackEvent.getName(CLOSE), CLOSE);
            }
            return EVENTS_BY_NAME.get(name);
        }

        public static final TrackEvent COMPETE_SUCC = new TrackEvent("compete_succ", EventIds.competeSucc());
        public static final TrackEvent COMPETE_FAIL = new TrackEvent("compete_fail", EventIds.competeFail());
        public static final TrackEvent SHOW_FAIL = new TrackEvent("show_fail", EventIds.showFail());

        public static final TrackEvent SICHTTEIL = new TrackEvent("sichtteil", EventIds.sichtteil());

        public static final TrackEvent SHOW = new TrackEvent("show", EventIds.show());
        public static final TrackEvent CLICK = new TrackEvent("click", EventIds.click());

        public static final TrackEvent DL_START = new TrackEvent("dl_start", EventIds.dlStart());
        public static final TrackEvent DL_SUCC = new TrackEvent("dl_succ", EventIds.dlSucc());
        public static final TrackEvent INST_START = new TrackEvent("inst_start", EventIds.instStart());
        public static final TrackEvent INST_SUCC = new TrackEvent("inst_succ", EventIds.instSucc());
        public static final TrackEvent INST_OPEN = new TrackEvent("inst_open", EventIds.instOpen());
        public static final TrackEvent DPL_INVOKE = new TrackEvent("dpl_invoke", EventIds.dplInvoke());
        public static final TrackEvent DPL_SUCC = new TrackEvent("dpl_succ", EventIds.dplSucc());
        public static final TrackEvent DPL_FAIL = new TrackEvent("dpl_fail", EventIds.dplFail());

        public static final TrackEvent START = new TrackEvent("start", EventIds.start());
        public static final TrackEvent FIRST_QUARTILE = new TrackEvent("first_quartile", EventIds.firstQuartile());
        public static final TrackEvent MID_POINT = new TrackEvent("mid_point", EventIds.midPoint());
        public static final TrackEvent THIRD_QUARTILE = new TrackEvent("third_quartile", EventIds.thirdQuartile());
        public static final TrackEvent COMPLETE = new TrackEvent("complete", EventIds.complete());
        public static final TrackEvent REPLAY = new TrackEvent("replay", EventIds.replay());
        public static final TrackEvent PLAY_N_SECONDS = new TrackEvent("play_n_seconds", EventIds.playNSeconds());
        public static final TrackEvent PAUSE = new TrackEvent("pause", EventIds.pause());
        public static final TrackEvent RESUME = new TrackEvent("resume", EventIds.resume());
        public static final TrackEvent MUTE = new TrackEvent("mute", EventIds.mute());
        public static final TrackEvent UNMUTE = new TrackEvent("unmute", EventIds.unmute());
        public static final TrackEvent FULLSCREEN = new TrackEvent("fullscreen", EventIds.fullscreen());
        public static final TrackEvent SKIP = new TrackEvent("skip", EventIds.skip());
        public static final TrackEvent CLOSE_LINEAR = new TrackEvent("close_linear", EventIds.closeLinear());

        public static final TrackEvent DEMAND_FIN = new TrackEvent("demand_fin", EventIds.demandFin());

        public static final TrackEvent CLOSE = new TrackEvent("close", EventIds.close());
        /**
         * Unlike the other constants, its key is a literal string rather than a value from
         * EventIds.
         */
        public static final TrackEvent REWARD_VERIFY = new TrackEvent("reward_verify", "rewardVerify");

    }

    /**
     * Receives the outcome of an asynchronous report. reportClick passes a download URL here, or
     * null when there is none.
     */
    public interface ResultCallback<T> {
        void onResult(T result);
    }

    /**
     * Sends a GET to each valid tracking URL registered under the event's name. When data yields
     * macro values, the query string is rebuilt first. A query value that starts with "ZJ_" is
     * replaced by the matching data value, or by an empty string if the data has no such key. For
     * example, "?p=ZJ_TRANS_PRICE&s=1" with trans_price 120 becomes "?p=120&s=1". Any error stops
     * the loop quietly, so the remaining URLs are skipped without a report.
     */
    public static void trackUrls(TrackEvent event, AdEventUrls events, Map<String, Object> data) {
        if (events == null || event == null) {
            return;
        }
        AbstractCollection<String> urls = events.getUrls(TrackEvent.getName(event));
        if (urls == null || urls.isEmpty()) {
            return;
        }
        try {
            for (String url : urls) {
                if (StringUtils.isValid(url)) {
                    // The renamed map is rebuilt for every URL. When data is null or empty, the
                    // URL is requested unchanged.
                    Map<String, Object> datas = toZjParams(data);
                    if (datas != null && !datas.isEmpty()) {
                        Uri uri = Uri.parse(url);
                        // The query is cleared and every parameter is appended again. Only the
                        // first value of a repeated name is read, so repeated parameters come back
                        // as one.
                        Uri.Builder dest = uri.buildUpon().clearQuery();
                        Set<String> keys = uri.getQueryParameterNames();

                        for (String key : keys) {
                            String value = uri.getQueryParameter(key);
                            // replace macros with real values
                            if (value != null && value.startsWith("ZJ_")) {
                                value = datas.containsKey(value) ? String.valueOf(datas.get(value)) : "";
                            }
                            dest.appendQueryParameter(key, value);
                        }

                        url = dest.build().toString();
                    }

                    requestUrl(url);
                }
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Posts the event to the ad server and, when urls is given, also fires the third-party
     * tracking URLs with the same data. The generated id only ties together the debug log lines
     * for this request. The type string appears in the log and has no other effect. The callbacks
     * only log, so the outcome of the post is not passed back to the caller.
     */
    public static void trackEvent(final TrackEvent event, AdEventUrls urls, Map<String, Object> data, final String type) {
        try {
            final String id = IdGenerator.generate();
            if (Dsp.isDebugLogEnable()) {
                Logger.debug(LOG_TAG, "[" + id + "] " + type);
            }

            AdHttpClient.submit(new TrackRequest(TrackEvent.getKey(event), data, new AdHttpClient.RequestCallback() {
                @Override
                public void onSuccess(String json) {
                    if (Dsp.isDebugLogEnable()) {
                        Logger.debug(LOG_TAG, "[" + id + "] posted");
                    }
                }

                @Override
                public void onFailure(int code, String message, Throwable error) {
                    if (Dsp.isDebugLogEnable()) {
                        Logger.error(LOG_TAG, "[" + id + "] " + code + "-" + message, error);
                    }
                }
            }));

            // Callers pass null here when they hit the tracking URLs themselves, as reportVpp
            // does.
            if (urls != null) {
                trackUrls(event, urls, data);
            }
        } catch (Throwable err) {
            ErrorReporter.report(err);
        }
    }

    /**
     * Reports progress through a video. Nothing is sent unless the config has a progress event and
     * at least one URL is registered under that event's name. The server post always uses
     * PLAY_N_SECONDS, whatever the progress event's name is.
     */
    public static void reportVpp(final AdConfig config) {
        if (config == null || config.getProgressEvent() == null) {
            return;
        }

        AdEventUrls events = config.getEventUrls();
        if (events == null) {
            return;
        }

        AbstractCollection<String> urls = events.getUrls(config.getProgressEvent().getName());
        if (urls == null || urls.isEmpty()) {
            return;
        }

        Map<String, Object> data = config.getReportData();

        // urls is passed as null, so trackEvent does not touch the tracking URLs. They are handled
        // below with plain string replacement.
        AdTracker.trackEvent(TrackEvents.PLAY_N_SECONDS, null, data, "vpp");

        HashMap<String, Object> map = toZjParams(data);
        // If the data has no fields, the tracking URLs are not requested at all. trackUrls, by
        // contrast, would still send them unchanged.
        if (map == null || map.isEmpty()) {
            return;
        }

        // Each "ZJ_" macro name is replaced wherever it occurs in the URL, not only in query
        // values as in trackUrls. Replacements follow HashMap iteration order.
        for (String url : urls) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (url.contains(entry.getKey())) {
                    url = url.replace(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            requestUrl(url);
        }
    }

    /**
     * Sends two events with the same data map: SICHTTEIL, logged as "show", then SHOW, logged as
     * "exposure". The price is written into the map returned by getReportData before either send,
     * so both carry trans_price. A null config is caught and reported.
     */
    public static void reportShowAndExposure(final AdConfig config, int price) {
        try {
            Map<String, Object> data = config.getReportData();

            data.put("trans_price", price);

            trackEvent(TrackEvents.SICHTTEIL, config.getEventUrls(), data, "show");
            trackEvent(TrackEvents.SHOW, config.getEventUrls(), data, "exposure");
        } catch (Throwable err) {
            ErrorReporter.report(err);
        }
    }

    /**
     * Reports a won auction with its win and loss prices, using report data built for the given
     * location id.
     */
    public static void reportBidResult(final AdConfig config, int winPrice, int lossPrice, String locationId) {
        try {
            Map<String, Object> data = config.buildReportData(locationId);

            data.put("win_price", winPrice);
            data.put("loss_price", lossPrice);

            trackEvent(TrackEvents.COMPETE_SUCC, config.getEventUrls(), data, "bs");
        } catch (Throwable err) {
            ErrorReporter.report(err);
        }
    }

    /**
     * Reports a click and returns a download URL from the server's JSON reply through the
     * callback. Fields are written in order: price, timestamps, action and motion values.
     * customDatas is merged last, so any of its keys overrides the values set here, including
     * trans_price. The same data then fills the click tracking URLs.
     */
    public static void reportClick(final AdConfig config, int price, int clickType, float[] coordinates, Map<String, Object> customDatas, final ResultCallback<String> callback) {
        try {
            // With customDatas present, the click time comes from its "click_ts" entry, which is
            // null if that key is absent. Without customDatas, the current time is used.
            config.setClickTimestamp(customDatas != null ? customDatas.get("click_ts") : Long.valueOf(System.currentTimeMillis()));

            Map<String, Object> data = config.getReportData();

            data.put("trans_price", price);

            // click
            final long ts = System.currentTimeMillis();
            // One timestamp gives both units, for example ts = 5123 gives report_ts 5 and
            // report_ms 5123.
            data.put("report_ts", ts / 1000);
            data.put("report_ms", ts);
            data.put("click_action", String.valueOf(clickType));

            // Motion values need at least three numbers (x, y, z). Only click types 3 and 4 record
            // them; any other type, or a shorter array, adds no motion fields.
            if (coordinates != null && coordinates.length >= 3) {
                if (clickType == 3) {
                    // shake
                    data.put("shake_shake_x", roundToTwoDecimals(coordinates[0]));
                    data.put("shake_shake_y", roundToTwoDecimals(coordinates[1]));
                    data.put("shake_shake_z", roundToTwoDecimals(coordinates[2]));
                } else if (clickType == 4) {
                    // twist
                    data.put("twist_twist_x", roundToTwoDecimals(coordinates[0]));
                    data.put("twist_twist_y", roundToTwoDecimals(coordinates[1]));
                    data.put("twist_twist_z", roundToTwoDecimals(coordinates[2]));
                }
            }

            if (customDatas != null) {
                data.putAll(customDatas);
            }

            final String id = IdGenerator.generate();
            if (Dsp.isDebugLogEnable()) {
                Logger.debug(LOG_TAG, "[" + id + "] click");
            }

            AdHttpClient.submit(new TrackRequest(TrackEvent.getKey(TrackEvents.CLICK), data, new AdHttpClient.RequestCallback() {
                @Override
                public void onSuccess(String json) {
                    if (Dsp.isDebugLogEnable()) {
                        Logger.debug(LOG_TAG, "[" + id + "] posted");
                    }

                    String dlUrl = null;
                    try {
                        JSONObject retJson = new JSONObject(json);
                        // optString returns an empty string when "dl_url" is missing. dlUrl stays
                        // null only if the reply is not valid JSON.
                        dlUrl = retJson.optString("dl_url");
                    } catch (JSONException e) {
                        Logger.warn(LOG_TAG, "parse json error");
                    }
                    if (callback != null) {
                        callback.onResult(dlUrl);
                    }
                }

                @Override
                public void onFailure(int code, String message, Throwable error) {
                    if (Dsp.isDebugLogEnable()) {
                        Logger.error(LOG_TAG, "[" + id + "] " + code + "-" + message, error);
                    }
                    // Failure still calls back with null, so a caller waiting on the result always
                    // hears back when the request completes.
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }));

            // This runs right after submit, without waiting for the server's reply.
            trackUrls(TrackEvents.CLICK, config.getEventUrls(), data);
        } catch (Throwable err) {
            ErrorReporter.report(err);
        }
    }

    /**
     * Reports a failed deeplink, sending the caller's error code as dpl_fail_reason.
     */
    public static void reportDplFail(final AdConfig config, int errCode, String locationId) {
        try {
            Map<String, Object> data = config.buildReportData(locationId);

            data.put("dpl_fail_reason", errCode);

            trackEvent(TrackEvents.DPL_FAIL, config.getEventUrls(), data, "comm");
        } catch (Throwable err) {
            ErrorReporter.report(err);
        }
    }

    /**
     * Reports a lost auction, copying from reason the winner's price, loss code, network and
     * exposure and click status. The three text fields go through StringUtils.safe before they are
     * stored. A null reason throws inside the try and is passed to ErrorReporter.
     */
    public static void reportBidFailed(final AdConfig config, final BidFailedReason reason, String locationId) {
        try {
            Map<String, Object> data = config.buildReportData(locationId);

            data.put("win_price", reason.winECPM);
            data.put("loss_code", reason.reasonCode);

            data.put("adn_type", reason.adnName);
            data.put("ad_user_name", StringUtils.safe(reason.adUserName));
            data.put("ad_title", StringUtils.safe(reason.adTitle));
            data.put("ad_request_id", StringUtils.safe(reason.requestId));
            data.put("winner_exposure_status", reason.exposureStatus);
            data.put("winner_click_status", reason.clickStatus);

            trackEvent(TrackEvents.COMPETE_FAIL, config.getEventUrls(), data, "bf");
        } catch (Throwable err) {
            ErrorReporter.report(err);
        }
    }

    /**
     * Same as reportEventWithParam with a null location id.
     */
    public static void reportEvent(final AdConfig config, final TrackEvent event) {
        reportEventWithParam(config, event, null);
    }

    /**
     * Generic path for events that need no extra fields. It sends the event with report data built
     * for the location id, and logs it as "comm".
     */
    public static void reportEventWithParam(final AdConfig config, final TrackEvent event, final String locationId) {
        try {
            Map<String, Object> data = config.buildReportData(locationId);

            trackEvent(event, config.getEventUrls(), data, "comm");
        } catch (Throwable err) {
            ErrorReporter.report(err);
        }
    }

    /**
     * Plain GET with no callback, so the response and any HTTP error are not seen here. Only an
     * exception thrown while submitting is reported.
     */
    public static void requestUrl(String url) {
        try {
            AdHttpClient.submit(new HttpGetTask(url, null));
        } catch (Throwable err) {
            ErrorReporter.report(err);
        }
    }

}
