package com.valrerix.kanshijie.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.hy_main;
import com.valrerix.kanshijie.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home list wakes a sleeping battery doorbell (its auto wake is on by default) and then shows it online. */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest extends ScreenTest {
    @Test
    public void sleepingDoorbellIsWokenAndShownOnline() throws Exception {
        GetDeviceListRes.CameraModel doorbell = loggedInWithCamera("C500");
        post("standin/device/sleep", "{\"uid\":\"" + doorbell.getUid() + "\"}"); // the doorbell, left idle, sleeps
        assertEquals(2, firstDevice().ddnsStatus);

        hy_main main = Robolectric.buildActivity(hy_main.class).setup().get();
        HyhomeFragment home = (HyhomeFragment) main.fragments.get(0);
        until(() -> home.getDevList().size() == 1 && home.getDevList().get(0).ddnsStatus == 1);
        View row = home.requireView().findViewById(R.id.item_devlist);
        until(() -> row.findViewById(R.id.iv_canplay).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row.findViewById(R.id.tv_list_status).getVisibility()); // no longer "Sleeping"
        assertEquals(View.VISIBLE, row.findViewById(R.id.v_battery).getVisibility());
        assertEquals(1, firstDevice().ddnsStatus); // the device woke
    }

    /** An ad switch list shorter than the slots (the server listed none) leaves the ads off: the main screen and its list open. */
    @Test
    public void mainOpensWithAShortAdSwitchList() throws Exception {
        loggedInWithCamera();
        SpUtils.put(RuntimeEnvironment.getApplication(), "hyisShowADS", "");
        hy_main main = Robolectric.buildActivity(hy_main.class).setup().get();
        HyhomeFragment home = (HyhomeFragment) main.fragments.get(0);
        until(() -> home.getDevList().size() == 1);
        assertFalse(main.isFinishing());
    }

    private GetDeviceListRes.CameraModel firstDevice() throws InterruptedException {
        return ((GetDeviceListRes.DeviceListModel) deviceList(PHONE)).getRecords().get(0);
    }
}
