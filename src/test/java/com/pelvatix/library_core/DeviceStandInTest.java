package com.pelvatix.library_core;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;

import com.pelvatix.library_core.callback.IBindDeviceCallback;
import com.pelvatix.library_core.callback.IDeviceListCallback;
import com.pelvatix.library_core.callback.ILoginCallback;
import com.pelvatix.library_core.manager.user.UserManager;
import com.pelvatix.library_core.platform.bean.response.BindDeviceRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.login.User;
import com.valrerix.kanshijie.utils.Constant;

import java.io.File;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import standin.WebApiRoutes;

/**
 * Base of the account and device tests: an account logged in at the stand-in, and cameras bound to it (each
 * with a new uid, since the SDK keeps one device manager per uid).
 */
public abstract class DeviceStandInTest extends StandInTest {
    protected static final String PHONE = "13800000001";
    protected final UserManager users = new UserManager();

    /** The user, or "code message" of a login. */
    protected Object login(String phone, String password) throws InterruptedException {
        return loginAnswer(cb -> users.login(phone, password, cb));
    }

    /** The user, or "code message" of a login call. */
    protected Object loginAnswer(java.util.function.Consumer<ILoginCallback> call) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        call.accept(new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                answer.set(user);
            }

            @Override
            public void onError(int code, String msg) {
                answer.set(code + " " + msg);
            }
        });
        return await(answer);
    }

    protected void logIn(String phone) throws InterruptedException {
        assertEquals("ok", run(cb -> users.sendRegisterCode(phone, cb)));
        String code = sentCode(phone);
        assertEquals("ok", run(cb -> users.register(phone, "pw", "pw", code, cb)));
        users.setToken(((User) login(phone, "pw")).getToken());
    }

    /** "ok" or "code message" of a bind of a single-lens camera. */
    protected String bind(String uid) throws InterruptedException {
        return bind(uid, "IPC-1");
    }

    /** "ok" or "code message" of a bind of a camera of this model, that the factory list then names (null: one it does not). */
    protected String bind(String uid, String model) throws InterruptedException {
        String factory = System.getProperty("standin.warehouse", WebApiRoutes.FACTORY_LIST);
        if (model != null && !factory.contains(uid + "=")) System.setProperty("standin.warehouse", factory + "," + uid + "=" + model + ":2");
        AtomicReference<String> answer = new AtomicReference<>();
        ZtAppSdk.getInstance().getDeviceManagerManager().bindDevice(uid, new IBindDeviceCallback() {
            @Override
            public void onSuccess(BindDeviceRes.DeviceBindInfo info) {
                answer.set("ok");
            }

            @Override
            public void onError(int code, String error) {
                answer.set(code + " " + error);
            }
        });
        return await(answer);
    }

    protected Object deviceList(String phone) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        ZtAppSdk.getInstance().getDeviceManagerManager().getDeviceList(phone, 1, 20, new IDeviceListCallback() {
            @Override
            public void onSuccess(GetDeviceListRes.DeviceListModel model) {
                answer.set(model);
            }

            @Override
            public void onError(int code, String error) {
                answer.set(code + " " + error);
            }
        });
        return await(answer);
    }

    /** Logs in, binds a new camera and gives its model as the device list has it. */
    protected GetDeviceListRes.CameraModel boundCamera() throws InterruptedException {
        return boundCamera("IPC-1");
    }

    protected GetDeviceListRes.CameraModel boundCamera(String model) throws InterruptedException {
        logIn(PHONE);
        String uid = "cam-" + UUID.randomUUID();
        assertEquals("ok", bind(uid, model));
        return ((GetDeviceListRes.DeviceListModel) deviceList(PHONE)).getRecords().get(0);
    }

    /** The account's cameras as the device list gives them to the screens (with what each can do). */
    protected ArrayList<GetDeviceListRes.CameraModel> cameras() throws Exception {
        AtomicReference<GetDeviceListRes.DeviceListModel> list = new AtomicReference<>();
        ZtAppSdk.getInstance().getDeviceManagerManager().getDeviceListWithCapabilitySet(PHONE, 1, 20, new IDeviceListCallback() {
            @Override
            public void onSuccess(GetDeviceListRes.DeviceListModel model) {
                list.set(model);
            }

            @Override
            public void onError(int code, String error) {
            }
        });
        return new ArrayList<>(await(list).getRecords());
    }

    /** The snapshots that the app saved of the camera: the "<time>.jpg" files of its folder. */
    protected static File[] snapshots(String uid) {
        File[] files = new File(Constant.APP_PATH + uid).listFiles((dir, name) -> name.matches("\\d+\\.jpg"));
        return files == null ? new File[0] : files;
    }

    /** A picture's size, "WxH". */
    protected static String size(File picture) {
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picture.getPath(), size);
        return size.outWidth + "x" + size.outHeight;
    }
}
