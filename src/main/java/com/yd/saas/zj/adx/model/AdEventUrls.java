/*
 * Turns an event_urls JSON object into tracking URL lists. Each array-valued key maps to its
 * non-empty string URLs in urlsByEvent. The exception is play_n_seconds, whose items of seconds
 * and urls go to urlsBySecond, keyed by the second. Malformed parts are skipped rather than
 * failing the whole parse. getUrls reads an event's list, and removeUrlsAtSecond takes a second's
 * list out of the map.
 */
package com.yd.saas.zj.adx.model;

import com.yd.saas.zj.adx.util.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdEventUrls implements Serializable {
    /**
     * An event key present with no usable URL still maps to an empty list, so getUrls can return
     * an empty list as well as null.
     */
    public final HashMap<String, LinkedList<String>> urlsByEvent = new HashMap<>();
    public final HashMap<Integer, LinkedList<String>> urlsBySecond = new HashMap<>();

    public AdEventUrls(JSONObject urlsObj) {
        if (urlsObj != null) {
            try {
                final Iterator<String> keys = urlsObj.keys();
                String key;
                Object obj;
                while (keys.hasNext()) { // event -> [urls]  play_n_seconds -> [{seconds, urls}]
                    key = keys.next();
                    try {
                        obj = urlsObj.get(key);
                        // Values that are not arrays are ignored, so a key holding a single URL
                        // string gets no entry.
                        if (obj instanceof JSONArray) {
                            if (key.equals("play_n_seconds")) {
                                for (int i = 0; i < ((JSONArray) obj).length(); i++) {
                                    Object item = ((JSONArray) obj).get(i);
                                    if (item instanceof JSONObject) {
                                        try {
                                            // An item lacking seconds or urls throws here, and
                                            // only that item is dropped.
                                            int sec = ((JSONObject) item).getInt("seconds");
                                            JSONArray urlsArr = ((JSONObject) item).getJSONArray("urls");
                                            LinkedList<String> urls = new LinkedList<>();
                                            for (int j = 0; j < urlsArr.length(); j++) {
                                                try {
                                                    String url = urlsArr.getString(j);
                                                    if (StringUtils.isNotEmpty(url)) {
                                                        urls.add(url);
                                                    }
                                                } catch (JSONException ignored) {
                                                }
                                            }
                                            // A second whose URLs are all empty gets no entry; a
                                            // repeated second replaces the earlier list.
                                            if (!urls.isEmpty()) {
                                                urlsBySecond.put(sec, urls);
                                            }
                                        } catch (JSONException ignored) {
                                        }
                                    }
                                }
                            } else {
                                LinkedList<String> urls = new LinkedList<>();
                                for (int i = 0; i < ((JSONArray) obj).length(); i++) {
                                    Object item = ((JSONArray) obj).get(i);
                                    // Only string items count; numbers, objects and empty strings
                                    // in the array are skipped.
                                    if (item instanceof String) {
                                        if (StringUtils.isNotEmpty((String) item)) {
                                            urls.add((String) item);
                                        }
                                    }
                                }
                                urlsByEvent.put(key, urls);
                            }
                        }
                    } catch (JSONException ignored) {
                    }
                }
            } catch (Throwable t) {
                // ignored
            }
        }
    }

    /**
     * Removing rather than reading means each second's URLs are handed out once. A second call for
     * the same second returns null, as does a second that was never listed.
     */
    public LinkedList<String> removeUrlsAtSecond(int second) {
        if (urlsBySecond == null || urlsBySecond.isEmpty()) {
            return null;
        }

        LinkedList<String> list = urlsBySecond.remove(second);
        return list;
    }

    public LinkedList<String> getUrls(String event) {
        return urlsByEvent.get(event);
    }
}
