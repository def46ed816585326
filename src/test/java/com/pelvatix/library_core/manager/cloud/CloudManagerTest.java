package com.pelvatix.library_core.manager.cloud;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pelvatix.library_core.DeviceStandInTest;
import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IBatchCloudVideoListCallback;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.cloud.BatchServerRecordModel;
import com.pelvatix.library_core.platform.bean.response.cloud.RecordFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudManagerTest extends DeviceStandInTest {

    @Test
    public void listCloudRecordsOfDay() throws Exception {
        GetDeviceListRes.CameraModel camera = boundCamera();
        // Local midnight of 2024-03-01 in milliseconds, in the default time zone.
        long day = new SimpleDateFormat("yyyy-MM-dd").parse("2024-03-01").getTime();
        // Two records start 1 h and 2 h after midnight. The third starts an hour before midnight,
        // on the previous day, so the day's list must hold only the first two.
        for (long begin : new long[]{day + 3_600_000, day + 7_200_000, day - 3_600_000}) {
            post("standin/device/cloudRecord", "{\"uid\":\"" + camera.getUid() + "\",\"beginTime\":" + begin + ",\"endTime\":" + (begin + 10_000) + "}");
        }
        AtomicReference<Object> answer = new AtomicReference<>();
        ZtAppSdk.getInstance().getCloudManager().getBatchCloudRecord(RuntimeEnvironment.getApplication(), camera, "2024-03-01", 0, "", "",
                new IBatchCloudVideoListCallback() {
                    @Override
                    public void onSuccess(BatchServerRecordModel model) {
                        answer.set(model);
                    }

                    @Override
                    public void onError(int code, String error) {
                        answer.set(code + " " + error);
                    }
                });
        BatchServerRecordModel model = (BatchServerRecordModel) await(answer);
        // Only the first list of getRecordFile is checked; it must hold the two records of that
        // day.
        List<RecordFile> files = model.getRecordFile().get(0);
        assertEquals(2, files.size());
        // The first file must be the 01:00 record, the earlier of the two on that day.
        assertEquals(day + 3_600_000, files.get(0).getBeginTime());
        assertEquals("standin-cloud", model.getCloudServer().get(0).getBucket());
    }
}
