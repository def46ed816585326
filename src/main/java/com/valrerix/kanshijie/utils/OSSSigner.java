/*
 * Builds time-limited GET links from four fields set once in the constructor and shared by every
 * call. generateSignedUrl normalises the object key and computes an absolute expiry. It then signs
 * the canonical text with the secret key and adds the key id, expiry and URL-encoded signature as
 * query parameters.
 */
package com.valrerix.kanshijie.utils;

import android.util.Base64;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signed GET URLs for objects of a cloud-record bucket (OSS query-string signing: HMAC-SHA1 over
 * "GET\n\n\n<expires>\n/<bucket>/<object>", Base64). Path style: http://<endpoint>/<bucket>/<object>.
 */
public class OSSSigner {
    private final String accessKeyId;
    private final String accessSecretKey;
    private final String endpoint;
    private final String bucket;

    public OSSSigner(String accessKeyId, String accessSecretKey, String endpoint, String bucket) {
        this.accessKeyId = accessKeyId;
        this.accessSecretKey = accessSecretKey;
        this.endpoint = endpoint;
        this.bucket = bucket;
    }

    /** A URL valid for expireSeconds from now. */
    public String generateSignedUrl(String objectKey, long expireSeconds) {
        // The bucket path already ends in a slash, so "/a.mp4" and "a.mp4" yield the same signed
        // text and URL.
        String key = objectKey.startsWith("/") ? objectKey.substring(1) : objectKey;
        // Expires is absolute epoch seconds: at 1,000,000,000 s with expireSeconds 3600 it is
        // 1,000,003,600, and that same number goes into both the signed text and the query.
        long expires = System.currentTimeMillis() / 1000 + expireSeconds;
        String toSign = "GET\n\n\n" + expires + "\n/" + bucket + "/" + key;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(accessSecretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            // NO_WRAP keeps the Base64 on one line; the encoding below then escapes its '+', '/'
            // and '='.
            String signature = Base64.encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            return "http://" + endpoint + "/" + bucket + "/" + key
                    + "?OSSAccessKeyId=" + URLEncoder.encode(accessKeyId, "UTF-8")
                    + "&Expires=" + expires
                    + "&Signature=" + URLEncoder.encode(signature, "UTF-8");
        } catch (Exception e) {
            // A failure in MAC setup or encoding throws instead of returning a partial URL.
            throw new IllegalStateException(e);
        }
    }
}
