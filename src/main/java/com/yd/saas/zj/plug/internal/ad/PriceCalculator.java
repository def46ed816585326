/*
 * Computes an integer price for an ad session by reflectively invoking a method on the session,
 * and falls back to a config-based estimate when that lookup throws. The estimate depends on the
 * exception type and draws on the session's unit, its eCPM and the record cached by ConfigManager.
 * Each path sets a code (the reflective Integer, or -1, -2, -3 for the three fallbacks) and a
 * value. A non-zero code is logged quietly as an SdkException rather than thrown. The value and a
 * debug map are returned together in a Result.
 */
package com.yd.saas.zj.plug.internal.ad;

import android.util.Log;

import com.yd.saas.zj.api.i.IObject;
import com.yd.saas.zj.plug.internal.config.AdUnit;
import com.yd.saas.zj.plug.internal.config3.AdConfig;
import com.yd.saas.zj.plug.internal.dispatch.AdSession;
import com.yd.saas.zj.plug.internal.manager.ConfigManager;
import com.yd.saas.zj.plug.internal.util.DigestCrypto;
import com.yd.saas.zj.plug.internal.util.SdkException;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Computes a price value for an ad session, paired with debug metadata.
 */
public class PriceCalculator {

    /**
     * Result of the price calculation. {@code get()} returns the computed value;
     * {@code getExtras()} returns the debug map, never {@code null}.
     */
    public static class Result implements IObject<Integer> {
        public final int status;
        public final HashMap<String, Object> extras;

        public Result(int status, HashMap<String, Object> extras) {
            this.status = status;
            this.extras = extras;
        }

        @Override
        public Integer get() {
            return status;
        }

        /**
         * When extras is null a new empty map is returned on every call, so entries written to it
         * are not kept by the Result.
         */
        public HashMap<String, Object> getExtras() {
            if (extras != null) {
                return extras;
            }
            return new HashMap<>();
        }
    }

    /**
     * Computes the price value for a session reflectively. When the reflective
     * lookup fails, a config-based estimate is used instead. A non-zero status
     * code is reported as an {@link SdkException}; the final value is also
     * stored in the extras under {@code "status"}.
     */
    public static IObject<Integer> computePrice(AdSession adSession) {
        // price carries the fallback result out of each handler and is what the outer catch
        // returns if a later step throws.
        int price = 0;
        int value;
        HashMap<String, Object> extras = null;
        // unit is null whenever adSession is null.
        AdUnit unit = adSession != null ? adSession.config : null;
        try {
            int code;
            try {
                // Without a session, the lookup uses PriceCalculator's own class with a two-int
                // signature and invokes the method with the extras map as receiver.
                Class<?> clazz = adSession != null ? adSession.getClass() : PriceCalculator.class;
                Object returned;
                String key;
                if (adSession != null) {
                    Method method = clazz.getMethod("", int.class);
                    extras = new HashMap<>();
                    returned = method.invoke(adSession, 1);
                    key = "key";
                } else {
                    Method method = clazz.getMethod("", int.class, int.class);
                    extras = new HashMap<>();
                    returned = method.invoke(extras, 1, -1);
                    key = "key_v2";
                }
                // The raw return value is stored under "key" or "key_v2", so the debug map shows
                // which lookup ran.
                extras.put(key, returned);
                // Only an Integer return sets code; any other return, including null, leaves code
                // at 0.
                if (returned instanceof Integer) {
                    Integer result = (Integer) returned;
                    code = result;
                    extras.put("value", result);
                } else {
                    code = 0;
                }
                // On this path value is still 0; the reflective Integer only reaches extras and
                // code.
                value = price;
            } catch (NullPointerException e) {
                // Null-pointer fallback with code -1: uses the bid price when bidding, otherwise
                // sortOrder * 100 (sortOrder 3 gives 300), or -10 if that read throws.
                AdConfig record = ConfigManager.InstanceHolder.INSTANCE.getCachedRecord();
                String priority = String.valueOf(record != null ? record.priority : "");
                code = -1;
                if (DigestCrypto.shortDigest(priority).equals("")) {
                    try {
                        if (adSession != null && unit.extras.isBidding()) {
                            price = unit.extras.getBidPrice();
                        } else if (unit != null) {
                            price = unit.sortOrder * 100;
                        }
                    } catch (Exception ex) {
                        SdkLog.logThrowableQuiet(new SdkException(ex));
                        price = -10;
                    }
                    value = price;
                } else {
                    value = -11;
                    // Dropping extras here means the Result carries no debug map and no "status"
                    // entry is added.
                    extras = null;
                }
            } catch (NoSuchMethodException e) {
                // No-such-method fallback with code -2: price = base * cpm / 100 in integer
                // arithmetic, with base taken from getEcpm.
                ConfigManager manager = ConfigManager.InstanceHolder.INSTANCE;
                AdConfig record = manager.getCachedRecord();
                String weight = String.valueOf(record != null ? record.weight : "");
                code = -2;
                if (DigestCrypto.scrambleDigest(weight).equals("")) {
                    int cpm = 0;
                    Exception failure = null;
                    if (adSession != null) {
                        try {
                            cpm = adSession.getPrice();
                        } catch (Exception ex) {
                            failure = ex;
                        }
                    }
                    if (failure == null) {
                        try {
                            AdConfig c = manager.getCachedRecord();
                            if (adSession != null) {
                                price = adSession.getEcpm();
                            }
                            if (price == 0) {
                                // A zero eCPM falls back to the cached record's sortIndex, or 100
                                // without a record.
                                price = c != null ? c.sortIndex : 100;
                            }
                            price = price * cpm / 100;
                        } catch (Exception ex) {
                            failure = ex;
                            price = cpm;
                        } catch (Throwable t) {
                            price = cpm;
                            // For a non-Exception throwable, price keeps cpm and the throwable
                            // reaches the outer catch, which returns that price.
                            throw t;
                        }
                    }
                    if (failure != null) {
                        SdkLog.logThrowableQuiet(new SdkException(failure));
                        // Any failure in reading the price or computing it collapses to -20; a
                        // failed digest check gives -21 instead.
                        price = -20;
                    }
                } else {
                    price = -21;
                }
                value = price;
            } catch (SecurityException se) {
                // Security fallback with code -3: factor is the session's maxShow or, without a
                // session, the unit's bidDelay or delay times 100; price = sortIndex of config 999
                // * factor / 100, so sortIndex 50 and maxShow 4 gives 2.
                ConfigManager manager = ConfigManager.InstanceHolder.INSTANCE;
                AdConfig record = manager.getCachedRecord();
                String adnSlotId = String.valueOf(record != null ? record.adnSlotId : "");
                if (DigestCrypto.unscrambleString(adnSlotId).equals("")) {
                    int factor = 0;
                    Exception failure = null;
                    try {
                        if (adSession != null) {
                            factor = adSession.config.maxShow;
                        } else {
                            factor = (unit.extras.isBidding() ? unit.bidDelay : unit.delay) * 100;
                        }
                    } catch (Exception ex) {
                        failure = ex;
                    }
                    if (failure == null) {
                        try {
                            AdConfig c = manager.getConfigStore().getConfig(999);
                            if (c != null) {
                                price = c.sortIndex;
                            }
                            price = price * factor / 100;
                        } catch (Exception ex) {
                            failure = ex;
                            price = factor;
                        } catch (Throwable t) {
                            price = factor;
                            throw t;
                        }
                    }
                    if (failure != null) {
                        SdkLog.logThrowableQuiet(new SdkException(failure));
                        price = -30;
                    }
                } else {
                    price = -31;
                }
                code = -3;
                if (extras != null) {
                    // The exception class name is recorded so the debug map shows which fallback
                    // fired.
                    extras.put("", se.getClass().getName());
                }
                value = price;
            }

            // keep the computed value if reporting below fails
            price = value;
            Throwable error = null;
            // A zero code replaces value with the unit's delay; if that read throws (a null unit
            // gives a NullPointerException) value keeps the branch result and the throwable is
            // logged.
            if (code == 0) {
                try {
                    value = unit.delay;
                } catch (Throwable t) {
                    error = t;
                }
            } else {
                // A non-zero code becomes an SdkException whose message is the code, e.g. "-2".
                error = new SdkException(String.valueOf(code));
            }
            if (error != null) {
                try {
                    SdkLog.logThrowableQuiet(error);
                } catch (Exception e) {
                    // A failure while logging is only written to the Android log, so reporting can
                    // never change the returned value.
                    Log.w("", e);
                }
            }
        } catch (Throwable t) {
            // Anything escaping the steps above is logged, and value falls back to the last price
            // set.
            try {
                SdkLog.logThrowableQuiet(t);
            } catch (NullPointerException e) {
                SdkLog.logInfoIfDebug("ZjSdk", SdkLog.format("", e.getMessage() + (unit != null ? unit.toString() : null)));
            }
            value = price;
        }
        // The final value is mirrored into extras only when a map exists; the -11 path has none.
        if (extras != null) {
            extras.put("status", value);
        }

        return new Result(value, extras);
    }


}
