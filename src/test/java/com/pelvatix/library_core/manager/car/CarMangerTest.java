package com.pelvatix.library_core.manager.car;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pelvatix.library_core.StandInTest;
import com.pelvatix.library_core.callback.car.Axc_TrackBack;
import com.pelvatix.library_core.callback.car.Axc_Travels;
import com.pelvatix.library_core.callback.car.Axc_getshare;
import com.pelvatix.library_core.callback.car.Car_getRealGps;
import com.pelvatix.library_core.platform.bean.request.car.CaxTrackBackq;
import com.pelvatix.library_core.platform.bean.request.car.RealGpsq;
import com.pelvatix.library_core.platform.bean.request.car.TrackBackq;
import com.pelvatix.library_core.platform.bean.request.car.VehicleInfo;
import com.pelvatix.library_core.platform.bean.response.car.CaxTravels;
import com.pelvatix.library_core.platform.bean.response.car.RealGpss;
import com.pelvatix.library_core.platform.bean.response.car.Shares;
import com.pelvatix.library_core.platform.bean.response.car.TrackBacks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarMangerTest extends StandInTest {
    private final CarManger cars = new CarManger();
    /**
     * A fixed start in epoch milliseconds, so that the points and the queried ranges do not depend
     * on the clock.
     */
    private final long t0 = 1_700_000_000_000L;

    @Before
    public void addVehicleWithTrack() throws Exception {
        AtomicReference<Object> saved = new AtomicReference<>();
        // The save answers a Shares whose code must be 200 before any point is posted for v1.
        cars.save(new VehicleInfo("v1", "A-123", "BYD", "car"), new Axc_getshare() {
            @Override
            public void onSuccess(Shares shares) {
                saved.set(shares.getCode());
            }

            @Override
            public void onError(int code, String msg) {
                saved.set(code + " " + msg);
            }
        });
        assertEquals(200, await(saved));
        // The points fall at t0, t0 + 1 min and t0 + 20 min. The first two are 60 s apart, and the
        // third comes 19 minutes after the second.
        post("car/report", "{\"vid\":\"v1\",\"lat\":31.2300,\"lng\":121.4700,\"time\":" + t0 + "}");
        post("car/report", "{\"vid\":\"v1\",\"lat\":31.2400,\"lng\":121.4700,\"time\":" + (t0 + 60_000) + "}");
        post("car/report", "{\"vid\":\"v1\",\"lat\":31.2500,\"lng\":121.4800,\"time\":" + (t0 + 20 * 60_000) + "}");
    }

    @Test
    public void readTrackAndPositionOfAddedVehicle() throws Exception {
        AtomicReference<Object> track = new AtomicReference<>();
        // The range t0 to t0 + 30 min covers all three points, so the track must hold 3 of them.
        cars.getTrackBack(new TrackBackq("v1", t0, t0 + 30 * 60_000), new Axc_TrackBack() {
            @Override
            public void onSuccess(TrackBacks trackBack) {
                track.set(trackBack.getData().size());
            }

            @Override
            public void onError(int code, String msg) {
                track.set(code + " " + msg);
            }
        });
        assertEquals(3, await(track));
        AtomicReference<Object> gps = new AtomicReference<>();
        cars.getRealGps(new RealGpsq("v1"), new Car_getRealGps() {
            @Override
            public void onSuccess(RealGpss realGpss) {
                gps.set(realGpss.getData().getLat());
            }

            @Override
            public void onError(int code, String msg) {
                gps.set(code + " " + msg);
            }
        });
        // The position is that of the latest point, at t0 + 20 min, whose latitude is 31.25.
        assertEquals(31.25, await(gps));
    }

    @Test
    public void aGapOverFiveMinutesStartsANewTrip() throws Exception {
        AtomicReference<Object> trips = new AtomicReference<>();
        cars.CaxcTravel(new CaxTrackBackq("v1", t0, t0 + 30 * 60_000), new Axc_Travels() {
            @Override
            public void onSuccess(CaxTravels travels) {
                trips.set(travels.getData().size());
            }

            @Override
            public void onError(int code, String msg) {
                trips.set(code + " " + msg);
            }
        });
        // Points one and two, a minute apart, form one trip. The 19-minute gap before point three
        // is over five minutes and starts a second trip, which gives 2.
        assertEquals(2, await(trips));
    }
}
