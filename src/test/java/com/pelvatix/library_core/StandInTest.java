package com.pelvatix.library_core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelvatix.library_core.callback.IResultCallback;
import com.yd.saas.zj.plug.internal.host.HostPool;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.AdServerRoutes;
import standin.StandInServer;

/**
 * Base of the core library's tests: the platform stand-in started on a free port, the SDK and the ad SDK's hosts
 * pointed at it (as the start points them), and the console kept so a test can read the codes that the stand-in "sends".
 */
public abstract class StandInTest {
    protected StandInServer server;
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void startStandIn() throws Exception {
        stdout = System.out;
        System.setOut(new PrintStream(console, true));
        server = StandInServer.start();
        ZtAppSdk.getInstance().init(RuntimeEnvironment.getApplication());
        ZtAppSdk.getInstance().changeHost(server.url());
        System.setProperty(HostPool.HOST_SETTING, server.url() + AdServerRoutes.PATH);
    }

    @After
    public void stopStandIn() {
        System.clearProperty(HostPool.HOST_SETTING);
        System.clearProperty("standin.warehouse"); // the cameras that the test bound
        server.stop();
        System.setOut(stdout);
    }

    /** The last code the stand-in printed for this phone, e-mail or captcha id. */
    protected String sentCode(String to) {
        Matcher m = Pattern.compile("\\[standin\\] (?:code for|captcha) " + Pattern.quote(to) + ": (\\d+)").matcher(console.toString());
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /** How many times the stand-in (or the code under test) has printed this text. */
    protected int timesPrinted(String text) {
        return console.toString().split(Pattern.quote(text), -1).length - 1;
    }

    /** Runs the main looper until the callback has answered. */
    protected static <T> T await(AtomicReference<T> answer) throws InterruptedException {
        for (int i = 0; i < 6000 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer.get();
    }

    /** "ok", or "code message" of an IResultCallback. */
    protected static class Result implements IResultCallback {
        public final AtomicReference<String> answer = new AtomicReference<>();

        @Override
        public void onSuccess() {
            answer.set("ok");
        }

        @Override
        public void onError(int code, String msg) {
            answer.set(code + " " + msg);
        }

        public String await() throws InterruptedException {
            return StandInTest.await(answer);
        }
    }

    protected static String run(java.util.function.Consumer<IResultCallback> call) throws InterruptedException {
        Result r = new Result();
        call.accept(r);
        return r.await();
    }

    /** Sends what a device or another party would send to the stand-in. */
    protected String post(String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }
}
