/*
 * Plain JUnit tests of HyCameraModelCheck's answers for a camera model built from a model name, an
 * optional capability JSON and a customInfo JSON string. They cover the custom bits and parameter
 * list, screen count, call and video capabilities, name-based model checks, and whether a shared
 * device may be operated.
 */
package com.valrerix.kanshijie.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.capabilitySet.DeviceCapabilitySet;

import org.junit.Test;

public class HyCameraModelCheckTest {

    /**
     * Leaves the capability set unset when caps is null; the tests use this for a camera with no
     * capabilities.
     */
    private static GetDeviceListRes.CameraModel model(String name, String caps, String customInfo) {
        GetDeviceListRes.CameraModel m = new GetDeviceListRes.CameraModel();
        m.setModel(name);
        m.setCustomInfo(customInfo);
        if (caps != null) {
            m.setDeviceCapabilitySet(new Gson().fromJson(caps, DeviceCapabilitySet.class));
        }
        return m;
    }

    @Test
    public void customInfoBitsAndParameters() {
        GetDeviceListRes.CameraModel m = model("C100", null, "{\"customCapbit\":2,\"customParamList\":[0,1],\"shareUser\":\"ann\"}");
        // customCapbit 2 yields 0 at bit 0 and 1 at bit 1, which matches 2 being binary 10.
        assertEquals(0, HyCameraModelCheck.getCustomCapbit(m, 0));
        assertEquals(1, HyCameraModelCheck.getCustomCapbit(m, 1));
        assertTrue(HyCameraModelCheck.isShowBattery(m));
        assertEquals(1, HyCameraModelCheck.getcustomParamList(m, 1));
        // An index past the end of customParamList [0,1] yields 0 rather than failing.
        assertEquals(0, HyCameraModelCheck.getcustomParamList(m, 5));
        assertEquals("ann", HyCameraModelCheck.getSharedUser(m));
        assertEquals("", HyCameraModelCheck.getInvestPath(m));
        // No or broken customInfo: every bit and parameter is 0.
        assertEquals(0, HyCameraModelCheck.getCustomCapbit(model("C100", null, "not json"), 1));
        assertEquals(0, HyCameraModelCheck.getcustomParamList(model("C100", null, null), 0));
    }

    @Test
    public void screensCallsAndModels() {
        GetDeviceListRes.CameraModel two = model("C100", "{\"Cap\":{\"Video\":{\"Camnum\":2,\"VideoOut\":{\"MultiCall\":true,\"Enable\":true}}}}", null);
        assertTrue(HyCameraModelCheck.isDoubleScreenNum(two));
        assertEquals(2, HyCameraModelCheck.getRealScreenCount(two));
        assertTrue(HyCameraModelCheck.isSupportCallMulti(two));
        assertTrue(HyCameraModelCheck.isSupporVedioOut(two));
        // With no audio-out entry in the capabilities, the result is false.
        assertFalse(HyCameraModelCheck.isSupportAudioOut(two));

        // Camnum 3 gives three screens, so the count follows Camnum and is not limited to two.
        assertEquals(3, HyCameraModelCheck.getRealScreenCount(model("C100", "{\"Cap\":{\"Video\":{\"Camnum\":3}}}", null)));
        // Without capabilities: one screen, though the model name makes isDoubleScreen true.
        GetDeviceListRes.CameraModel c302 = model("C302X", null, null);
        assertEquals(1, HyCameraModelCheck.getRealScreenCount(c302));
        assertFalse(HyCameraModelCheck.isDoubleScreenNum(c302));
        assertTrue(HyCameraModelCheck.isDoubleScreen(c302));
        assertFalse(HyCameraModelCheck.isSupportCallMulti(c302));

        assertTrue(HyCameraModelCheck.isTaixin(model("T301A", null, null)));
        assertTrue(HyCameraModelCheck.isC661(model("C661W", null, null)));
        // A null model name yields false rather than an exception.
        assertFalse(HyCameraModelCheck.isTaixin(model(null, null, null)));
        GetDeviceListRes.CameraModel shared = model("C100", null, null);
        // A device with isShare 1 and purview 2 is not enabled for operation.
        shared.setIsShare(1);
        shared.setPurview(2);
        assertFalse(HyCameraModelCheck.isEnableOperation(shared));
    }
}
