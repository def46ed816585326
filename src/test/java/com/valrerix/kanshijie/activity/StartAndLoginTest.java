package com.valrerix.kanshijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.library_core.StandInTest;
import com.pelvatix.library_core.callback.ILoginCallback;
import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.manager.user.IUserManager;
import com.pelvatix.library_core.manager.user.UserManager;
import com.pelvatix.library_core.platform.bean.response.login.User;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.my.hy_setpassword;
import com.valrerix.kanshijie.entity.countryBean;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.SpUtils;
import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** The start and the account screens as the app joins them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest extends StandInTest {
    private static final String PHONE = "13800000002";
    private Application app;

    @Before
    public void pointAppAtStandIn() {
        // Kept in a field because nextScreen and the tests read the same application's started
        // activities and preferences.
        app = RuntimeEnvironment.getApplication();
        // the manifest's host setting, pointed at this test's stand-in (hy_login rebuilds the host from it)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString("APIPRE", server.url() + "?site=");
        SpUtils.put(app, "hydomainurl", server.url());
        // Granted up front so no test runs into the notification permission request.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Runs the looper until the app starts an activity; returns its class name. */
    private String nextScreen() throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric removes the intent it returns, so the next call reports only a later
            // start.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next.getComponent().getClassName();
            Thread.sleep(10);
        }
        // Null means nothing was started in time; callers compare it with a class name, so the
        // assertion fails showing null.
        return null;
    }

    private String register(String password) throws InterruptedException {
        UserManager users = new UserManager();
        // The code must be requested first, or sentCode has nothing recorded for PHONE.
        assertEquals("ok", run(cb -> users.sendRegisterCode(PHONE, cb)));
        String code = sentCode(PHONE);
        assertEquals("ok", run(cb -> users.register(PHONE, password, password, code, cb)));
        return code;
    }

    @Test
    public void freshStartShowsAgreementSheetThenLogin() throws Exception {
        // No "hyislaunchAgree" flag is stored here, unlike the token tests, so the splash stops at
        // the agreement dialog.
        Robolectric.buildActivity(hy_splash.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the dialog's query view accepts the agreement, after which the splash moves on
        // to hy_login.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_query).performClick();
        assertEquals(hy_login.class.getName(), nextScreen());
    }

    /** The login screen opens without asking for the agreement; the one-tap login with it unticked asks. */
    @Test
    public void oneTapLoginWithoutAgreementAsksForIt() {
        // No "hyagreedelegate" flag is stored here, so the screen opens with the agreement
        // unticked.
        Activity login = Robolectric.buildActivity(hy_login.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the screen alone must not show the agreement tip.
        assertNull(ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.tv_login_phone).performClick();
        assertEquals(login.getString(R.string.noread_protocol_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginByPasswordOpensMainAndWrongPasswordShowsServerMessage() throws Exception {
        register("secret1");
        // Agreement ticked beforehand, so the login button is not stopped by the tip that the
        // one-tap test expects.
        SpUtils.put(app, "hyagreedelegate", true);
        // China: accounts by phone number
        for (countryBean c : JSON.parseArray(ConvertUtils.toString(app.getAssets().open("country.json")), countryBean.class))
            if (c.getCountryCode().equals("CN")) SpUtils.saveCountry(app, c);
        // Built after the country is saved, so the screen opens with China's phone-number
        // accounts.
        Activity login = Robolectric.buildActivity(hy_login.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.et_username)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_pass)).setText("wrong12");
        login.findViewById(R.id.btn_login).performClick();
        // Waits up to 500 rounds of 10 ms for the toast, since the failed login answer arrives off
        // the main thread.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        // A failed login must start no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_pass)).setText("secret1");
        // Same screen, now with the right password.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(hy_main.class.getName(), nextScreen());
    }

    /** A stored token is refreshed at the start: the new one is kept and the app opens hy_main. */
    @Test
    public void validTokenIsRefreshedAndOpensMain() throws Exception {
        register("secret1");
        IUserManager users = ZtAppSdk.getInstance().getUserManager();
        AtomicReference<Object> user = new AtomicReference<>();
        // The callback stores either the User or the error message, so the cast below fails loudly
        // if the login was refused.
        users.login(PHONE, "secret1", new ILoginCallback() {
            @Override public void onSuccess(User u) { user.set(u); }
            @Override public void onError(int code, String msg) { user.set(msg); }
        });
        String old = ((User) await(user)).getToken();
        // The fresh token becomes the stored one that the splash will refresh.
        users.setToken(old);
        // Agreement already given, so the splash skips its dialog and goes to the token check.
        SpUtils.put(app, "hyislaunchAgree", true);
        Robolectric.buildActivity(hy_splash.class).setup();
        assertEquals(hy_main.class.getName(), nextScreen());
        // A different token after the start shows the refresh ran and its result was kept.
        assertNotEquals(old, users.getLocalUserInfo().getToken());
        assertEquals("ok", run(users::checkLoginStatus));
    }

    /** Forgot password by phone: after the checked code, the new password typed twice is set and logs in. */
    @Test
    public void forgottenPasswordIsSetAfterTheCode() throws Exception {
        register("secret1");
        IUserManager users = ZtAppSdk.getInstance().getUserManager();
        assertEquals("ok", run(cb -> users.sendForgetCode(PHONE, cb)));
        assertEquals("ok", run(cb -> users.checkForgetCode(PHONE, sentCode(PHONE), cb)));
        SpUtils.put(app, "hyusername", PHONE); // as hy_registorforget leaves it
        Activity set = Robolectric.buildActivity(hy_setpassword.class, new Intent().putExtra("type", 1)).setup().get();
        ((EditText) set.findViewById(R.id.et_password1)).setText("secret2");
        ((EditText) set.findViewById(R.id.et_password2)).setText("secret2");
        set.findViewById(R.id.btn_submit).performClick();
        assertEquals(hy_main.class.getName(), nextScreen());
    }

    /** Code login picked in China, then a country of e-mail accounts: the e-mail and password that it shows log in. */
    @Test
    public void passwordLoginAfterCodeLoginAndCountryChange() throws Exception {
        // Registered by e-mail, which the login screen accepts only once a country of e-mail
        // accounts is chosen.
        String email = "new@example.com";
        UserManager users = new UserManager();
        assertEquals("ok", run(cb -> users.sendRegisterCode(email, cb)));
        String code = sentCode(email);
        assertEquals("ok", run(cb -> users.register(email, "secret1", "secret1", code, cb)));
        SpUtils.put(app, "hyagreedelegate", true);
        for (countryBean c : JSON.parseArray(ConvertUtils.toString(app.getAssets().open("country.json")), countryBean.class))
            if (c.getCountryCode().equals("CN")) SpUtils.saveCountry(app, c);
        Activity login = Robolectric.buildActivity(hy_login.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Switches to code login first, so the country change below happens from that mode.
        login.findViewById(R.id.tv_codelogin).performClick();
        login.findViewById(R.id.tv_locate).performClick();
        Dialog countries = ShadowDialog.getLatestDialog();
        RecyclerView list = countries.findViewById(R.id.rv_country);
        // The picker fills its list after opening; this waits until row 1 is laid out so it can be
        // clicked.
        for (int i = 0; i < 500 && list.findViewHolderForAdapterPosition(1) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_country).performClick(); // United States
        countries.findViewById(R.id.tv_ok).performClick();
        // Lets the login screen apply the new country before the fields are typed into.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.et_username)).setText(email);
        ((EditText) login.findViewById(R.id.et_pass)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(hy_main.class.getName(), nextScreen());
    }

    @Test
    public void invalidTokenGoesToLogin() throws Exception {
        User user = new User();
        user.setToken("no-such-token");
        ZtAppSdk.getInstance().getUserManager().updateLocalUserInfo(user);
        ZtAppSdk.getInstance().getUserManager().setToken("no-such-token");
        SpUtils.put(app, "hyislaunchAgree", true);
        Robolectric.buildActivity(hy_splash.class).setup();
        // The refused token sends the start to the login screen instead of hy_main.
        assertEquals(hy_login.class.getName(), nextScreen());
    }
}
