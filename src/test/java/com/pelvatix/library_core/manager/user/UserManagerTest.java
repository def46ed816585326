/*
 * Tests the account flows of the users manager from DeviceStandInTest: registering with a sent
 * code, password and code login, token refresh, password reset, account deletion and nickname
 * change. registerAndLogIn keeps the required order: send code, check code, register, log in, then
 * setToken. The calls that follow use that token. sentCode supplies the code issued for the phone.
 * Answers are compared as "ok" or "code message" strings, or as a User on a successful login.
 */
package com.pelvatix.library_core.manager.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelvatix.library_core.DeviceStandInTest;
import com.pelvatix.library_core.callback.IRefreshTokenCallback;
import com.pelvatix.library_core.platform.bean.response.RefreshTokenRes;
import com.pelvatix.library_core.platform.bean.response.login.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserManagerTest extends DeviceStandInTest {
    /**
     * The password goes to register twice, as password and confirmation, with the same code that
     * was checked just before.
     */
    private User registerAndLogIn(String password) throws InterruptedException {
        assertEquals("ok", run(cb -> users.sendRegisterCode(PHONE, cb)));
        String code = sentCode(PHONE);
        assertEquals("ok", run(cb -> users.checkRegisterCode(PHONE, code, cb)));
        assertEquals("ok", run(cb -> users.register(PHONE, password, password, code, cb)));
        User user = (User) login(PHONE, password);
        // The manager gets the login token here, and the later authenticated calls such as
        // refreshToken and checkLoginStatus depend on it.
        users.setToken(user.getToken());
        return user;
    }

    @Test
    public void registerWithSentCodeThenLogIn() throws Exception {
        User user = registerAndLogIn("pw1");
        assertNotNull(user.getToken());
        assertEquals(PHONE, users.getLocalUserInfo().getPhone());
        // The test expects needRefreshToken to be true right after login.
        assertTrue(users.needRefreshToken());
    }

    @Test
    public void refreshTokenGivesNewTokenAndRetiresOld() throws Exception {
        User user = registerAndLogIn("pw1");
        AtomicReference<Object> answer = new AtomicReference<>();
        users.refreshToken(new IRefreshTokenCallback() {
            @Override
            public void onSuccess(RefreshTokenRes.RefreshTokenModel model) {
                answer.set(model);
            }

            @Override
            public void onError(int code, String msg) {
                answer.set(code + " " + msg);
            }
        });
        RefreshTokenRes.RefreshTokenModel model = (RefreshTokenRes.RefreshTokenModel) await(answer);
        assertNotEquals(user.getToken(), model.getToken());
        // The manager still holds the old token, which now gets 401. Once the new one is set the
        // status check passes, so the refresh retired the old token.
        assertTrue(run(users::checkLoginStatus).startsWith("401 "));
        users.setToken(model.getToken());
        assertEquals("ok", run(users::checkLoginStatus));
    }

    @Test
    public void resetPasswordWithSentCode() throws Exception {
        registerAndLogIn("old");
        assertEquals("ok", run(cb -> users.sendForgetCode(PHONE, cb)));
        assertEquals("ok", run(cb -> users.forgetPassword(PHONE, "new", "new", sentCode(PHONE), cb)));
        assertEquals("400 wrong account or password", login(PHONE, "old"));
        assertTrue(login(PHONE, "new") instanceof User);
    }

    /** Login by code: a wrong code is refused and leaves the sent one good. */
    @Test
    public void loginByCodeAfterAWrongOne() throws Exception {
        assertEquals("ok", run(cb -> users.sendLoginCode(PHONE, cb)));
        String code = sentCode(PHONE);
        // Adds one to the first digit modulo 10, e.g. "482913" becomes "582913" and "9..." becomes
        // "0...", so the wrong code keeps its length.
        String wrong = (code.charAt(0) - '0' + 1) % 10 + code.substring(1);
        assertEquals("400 wrong code", loginByCode(wrong));
        assertTrue(loginByCode(code) instanceof User);
    }

    private Object loginByCode(String code) throws InterruptedException {
        return loginAnswer(cb -> users.loginByCode(PHONE, code, cb));
    }

    @Test
    public void deleteAccountClearsLocalUser() throws Exception {
        registerAndLogIn("pw1");
        // logoutAccount deletes the account: afterwards the local user is null and the old
        // password is refused.
        assertEquals("ok", run(users::logoutAccount));
        assertNull(users.getLocalUserInfo());
        assertEquals("400 wrong account or password", login(PHONE, "pw1"));
    }

    @Test
    public void failedRequestIsReported10191010() throws Exception {
        // With the server stopped the request itself fails, and the answer is expected to start
        // with code 10191010 rather than an HTTP status.
        server.stop();
        assertTrue(run(cb -> users.sendRegisterCode(PHONE, cb)).startsWith("10191010 "));
    }

    @Test
    public void localUserChangesOnlyOnSuccess() throws Exception {
        registerAndLogIn("pw1");
        users.setToken("expired");
        // With an invalid token the rename fails with 401 and the local nickname stays at its
        // starting value, the phone number.
        assertTrue(run(cb -> users.updateUserName("Ann", cb)).startsWith("401 "));
        assertEquals(PHONE, users.getLocalUserInfo().getNickName());
        users.setToken(((User) login(PHONE, "pw1")).getToken());
        assertEquals("ok", run(cb -> users.updateUserName("Ann", cb)));
        assertEquals("Ann", users.getLocalUserInfo().getNickName());
    }
}
