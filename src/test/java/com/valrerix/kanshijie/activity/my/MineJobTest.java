package com.valrerix.kanshijie.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvatix.library_core.DeviceStandInTest;
import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.platform.bean.response.login.User;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.hy_login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Mine, profile: a new nickname is kept by the account; a changed password logs in; signing out forgets the user and opens the login. */
@RunWith(RobolectricTestRunner.class)
public class MineJobTest extends DeviceStandInTest {

    @Test
    public void nicknameIsKeptAndSignOutOpensTheLogin() throws Exception {
        logIn(PHONE);
        Activity edit = Robolectric.buildActivity(hy_editinfo.class).setup().get();
        edit.findViewById(R.id.ll_nickname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_message)).setText("Ann");
        dialog.findViewById(R.id.tv_dialog_query).performClick();
        TextView name = edit.findViewById(R.id.tv_nickname_value);
        for (int i = 0; i < 3000 && !"Ann".equals(name.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Ann", name.getText().toString());
        assertEquals("Ann", ((User) login(PHONE, "pw")).getNickName());

        edit.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_query).performClick();
        assertEquals(hy_login.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertNull(ZtAppSdk.getInstance().getUserManager().getLocalUserInfo());
    }

    /** Change password: the new password typed twice becomes the account's password. */
    @Test
    public void changedPasswordLogsIn() throws Exception {
        logIn(PHONE);
        Activity edit = Robolectric.buildActivity(hy_editinfo.class).setup().get();
        edit.findViewById(R.id.ll_update_pwd).performClick();
        Activity change = Robolectric.buildActivity(hy_setpassword.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        ((EditText) change.findViewById(R.id.et_password1)).setText("newpass1");
        ((EditText) change.findViewById(R.id.et_password2)).setText("newpass1");
        change.findViewById(R.id.btn_submit).performClick();
        for (int i = 0; i < 3000 && !change.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(change.isFinishing());
        assertTrue(login(PHONE, "newpass1") instanceof User);
    }
}
