package com.pelvatix.library_core.manager.ad;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pelvatix.library_core.StandInTest;
import com.pelvatix.library_core.callback.IBooleanCallback;
import com.pelvatix.library_core.callback.IIncentiveAdReceiveCallback;
import com.pelvatix.library_core.platform.bean.request.ReportIncentiveAdReq;
import com.pelvatix.library_core.platform.bean.response.GetIncentiveAdReceiveListRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdManagerTest extends StandInTest {
    private final AdManager ads = new AdManager();

    private Object adStatus() throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        ads.getAdStatus("u1", new IBooleanCallback() {
            @Override
            public void onSuccess(boolean value) {
                answer.set(value);
            }

            @Override
            public void onError(int code, String msg) {
                answer.set(code + " " + msg);
            }
        });
        return await(answer);
    }

    @Test
    public void reportAdAndIncentiveReward() throws Exception {
        // Both reports go through run, which waits on an IResultCallback; an error shows as "code
        // message" instead of "ok".
        assertEquals("ok", run(cb -> ads.adReport("u1", "ad1", "show", "splash", "image", "own", 5, "start", cb)));
        assertEquals("ok", run(cb -> ads.reportIncentiveAd(new ReportIncentiveAdReq("u1", "o1", "100", "30"), cb)));
        AtomicReference<Object> answer = new AtomicReference<>();
        ads.getIncentiveAdReceiveList("u1", new IIncentiveAdReceiveCallback() {
            @Override
            public void onSuccess(ArrayList<GetIncentiveAdReceiveListRes.IncentiveAdReceive> list) {
                answer.set(list);
            }

            @Override
            public void onError(int code, String msg) {
                answer.set(code + " " + msg);
            }
        });
        // The answer is cast only here, because on error it holds a String; the cast then throws
        // before any assert runs.
        ArrayList<?> list = (ArrayList<?>) await(answer);
        // The order id "o1" given in the ReportIncentiveAdReq must come back in the first entry of
        // the list.
        assertEquals("o1", ((GetIncentiveAdReceiveListRes.IncentiveAdReceive) list.get(0)).getOrderId());
    }

    @Test
    public void pausedAdsReadAsFalse() throws Exception {
        // With no delay asked for, the status reads true.
        assertEquals(true, adStatus());
        AtomicReference<Object> delayed = new AtomicReference<>();
        ads.delayAdvert(10, new IBooleanCallback() {
            @Override
            public void onSuccess(boolean value) {
                delayed.set(value);
            }

            @Override
            public void onError(int code, String msg) {
                delayed.set(code + " " + msg);
            }
        });
        // The delay call itself answers false, and the status read after it is false too.
        assertEquals(false, await(delayed));
        assertEquals(false, adStatus());
    }
}
