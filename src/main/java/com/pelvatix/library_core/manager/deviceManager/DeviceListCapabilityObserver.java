/*
 * Attaches a capability set to each record of a device-list response and then reports the whole
 * list once. Records whose stored key still matches use a cached row; the others are fetched
 * through DeviceManagerManager.getCapabilitySet. DeviceManagerManager subscribes this observer to
 * a one-item stream, so onNext runs once on an io thread and the other Observer methods do
 * nothing. A shared AtomicInteger starts at the record count and drops by one as each record is
 * settled. The caller's callback fires when the counter reaches zero.
 */
package com.pelvatix.library_core.manager.deviceManager;

import com.pelvatix.library_core.callback.IDeviceCapabilityCallback;
import com.pelvatix.library_core.callback.IDeviceListCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.capabilitySet.Capability;
import com.pelvatix.library_core.platform.bean.response.capabilitySet.DeviceCapabilitySet;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.litepal.LitePal;

public class DeviceListCapabilityObserver implements Observer<String> {
    /**
     * Used only to call getCapabilitySet for records that miss the cache.
     */
    private final DeviceManagerManager manager;
    /**
     * The response whose records are changed in place and whose data is finally handed to the
     * callback.
     */
    private final GetDeviceListRes res;
    /**
     * Shared with the capability callbacks, which run on the main thread while the loop runs on an
     * io thread, so decrements must be atomic; zero means every record is settled.
     */
    private final AtomicInteger remaining;
    /**
     * May be null; each completion point checks it before calling.
     */
    private final IDeviceListCallback callback;

    public DeviceListCapabilityObserver(DeviceManagerManager manager1, GetDeviceListRes res1, AtomicInteger remaining1, IDeviceListCallback callback1) {
        manager = manager1;
        res = res1;
        remaining = remaining1;
        callback = callback1;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(String s) {
        ZtLog.getInstance().e(DeviceManagerManager.TAG, "getDeviceList LitePal.findAll before deviceList size = " + res.getData().getRecords().size());
        // Loads every cached Capability row once per call, so the loop below matches records by
        // uid in memory instead of querying the database per record.
        List<Capability> capabilityList = LitePal.findAll(Capability.class);
        ZtLog.getInstance().e(DeviceManagerManager.TAG, "getDeviceList LitePal.findAll after capabilityList size = " + capabilityList.size());
        for (GetDeviceListRes.CameraModel model : res.getData().getRecords()) {
            // A null server key becomes "firstInit", which is also the key saved with a fetched
            // set. A later list with a null key for the same uid then matches the row and uses the
            // cache.
            if (model.getCapabilityKey() == null) {
                model.setCapabilityKey("firstInit");
            }

            Capability capability = null;
            // The first row with a non-null uid equal to the record's uid wins; any later rows for
            // that uid are ignored.
            for (int i = 0; i < capabilityList.size(); i++) {
                if (capabilityList.get(i).getUid() != null && capabilityList.get(i).getUid().equals(model.getUid())) {
                    capability = capabilityList.get(i);
                    break;
                }
            }
            // Fetches when no row exists, the stored key is null or empty, or it differs from the
            // record's key. For example, stored "k1" with server "k2" forces a fetch, while equal
            // keys parse the cached string.
            if (capability == null || capability.getCapabilityKey() == null || capability.getCapabilityKey().isEmpty() || !capability.getCapabilityKey().equals(model.getCapabilityKey())) {
                ZtLog.getInstance().e(DeviceManagerManager.TAG, "First time or capability set has changed");
                manager.getCapabilitySet(model.getUid(), new IDeviceCapabilityCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // A failed fetch still counts the record as done, so the list is delivered
                        // with this model lacking a capability set.
                        if (remaining.decrementAndGet() == 0) {
                            if (callback != null) {
                                callback.onSuccess(res.getData());
                            }
                        }
                    }

                    @Override
                    public void onSuccess(DeviceCapabilitySet data) {
                        if (data == null) {
                            // A null payload is routed through onError so it is counted exactly
                            // like a failure.
                            onError(200, null);
                            return;
                        }
                        model.setDeviceCapabilitySet(data);
                        // Re-queried by uid instead of reusing the row found above, so an existing
                        // row is updated in place and only an unknown uid gets a new row.
                        Capability capability = LitePal.where("uid = ?", model.getUid())
                                .findFirst(Capability.class);
                        if (capability == null) {
                            capability = new Capability();
                        }
                        capability.setUid(model.getUid());
                        capability.setCapabilityKey(model.getCapabilityKey());
                        capability.setCapabilityJson(data.getSelf());
                        capability.save();
                        // With three records where two hit the cache, the loop takes the count
                        // from 3 to 1 and this decrement to 0 delivers the list. The callback runs
                        // on whichever thread made the final decrement.
                        if (remaining.decrementAndGet() == 0) {
                            if (callback != null) {
                                callback.onSuccess(res.getData());
                            }
                        }
                    }
                });
            } else {
                ZtLog.getInstance().e(DeviceManagerManager.TAG, "Capability set has not changed, directly retrieving the database capability set string for conversion --> count = " + remaining.get());
                // Rebuilds the set from the string an earlier fetch saved from getSelf().
                DeviceCapabilitySet capabilitySet = new Gson().fromJson(capability.getCapabilityJson(), DeviceCapabilitySet.class);
                model.setDeviceCapabilitySet(capabilitySet);
                // If every record hits the cache, the last iteration reaches zero and the callback
                // runs here, on the io thread.
                if (remaining.decrementAndGet() == 0) {
                    if (callback != null) {
                        callback.onSuccess(res.getData());
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
