/*
 * Builds a pair of a short signature and an encrypted trace id for a position id. The signature is
 * StringUtils.encode of the hash code of the device uuid, the position id and a fresh nonce joined
 * together. The trace id encrypts the device-info JSON after the same nonce, the position id and
 * the IPD app id are added to it.
 */
package com.yd.saas.zj.adx.loader;

import android.util.Pair;

import com.yd.saas.zj.adx.ipd.IpdDsp;
import com.yd.saas.zj.adx.util.AppInfo;
import com.yd.saas.zj.adx.util.Encryptor;
import com.yd.saas.zj.adx.util.IdGenerator;
import com.yd.saas.zj.adx.util.StringUtils;

import org.json.JSONObject;

public class RequestSigner {

    public static Pair<String, String> buildSign(String posId) {
        String sign = "";
        String traceId = "";
        try {
            String nonce = IdGenerator.generate();
            String seed = AppInfo.getInstance().getUuid() + posId + nonce;
            sign = StringUtils.encode(String.valueOf(seed.hashCode()));

            JSONObject info = AppInfo.getInstance().getDeviceInfo();
            info.put("seed", nonce);
            info.put("posid", posId);
            info.put("appid", IpdDsp.getInstance().getAppId());
            traceId = Encryptor.encrypt(info.toString());
        } catch (Throwable e) {
        }
        return new Pair<>(sign, traceId);
    }

}
