/*
 * Exercises the Mine pages against the account backend. Each test logs in with PHONE, builds a
 * page with Robolectric and acts on its views. It then checks the result on the page and again
 * through the account, either by logging in afresh or by the server's printed feedback line. Work
 * the pages finish off the main thread is awaited with polling loops that idle the main looper and
 * sleep, for at most 3000 rounds of about 10 ms. The assertion after each loop fails the test if
 * the awaited state never came.
 */
package com.valrerix.kanshijie.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.library_core.DeviceStandInTest;
import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.platform.bean.response.login.User;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.hy_login;
import com.valrerix.kanshijie.fragment.HymineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Mine: a new nickname is kept by the account; a changed password logs in; signing out forgets the user and opens the login; feedback reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class MineJobTest extends DeviceStandInTest {

    @Test
    public void nicknameIsKeptAndSignOutOpensTheLogin() throws Exception {
        logIn(PHONE);
        Activity edit = Robolectric.buildActivity(hy_editinfo.class).setup().get();
        // The nickname row opens a dialog; getLatestDialog picks it up, and its message field and
        // confirm button drive the rename.
        edit.findViewById(R.id.ll_nickname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_message)).setText("Ann");
        dialog.findViewById(R.id.tv_dialog_query).performClick();
        TextView name = edit.findViewById(R.id.tv_nickname_value);
        // The new name shows only after the page hears back, so the loop keeps idling the main
        // looper until the label reads Ann.
        for (int i = 0; i < 3000 && !"Ann".equals(name.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Ann", name.getText().toString());
        // Logging in again returns the account's stored user, so this shows the server kept the
        // nickname and not only the label.
        assertEquals("Ann", ((User) login(PHONE, "pw")).getNickName());

        edit.findViewById(R.id.tv_logout).performClick();
        // Sign-out asks for confirmation; the confirm button of that dialog does the work.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_query).performClick();
        assertEquals(hy_login.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        // Besides opening hy_login, sign-out leaves no local user info behind.
        assertNull(ZtAppSdk.getInstance().getUserManager().getLocalUserInfo());
    }

    /** Feedback: the text, the contact and a picked picture reach the server, and its answer closes the screen. */
    @Test
    public void feedbackReachesTheServer() throws Exception {
        logIn(PHONE);
        Activity feedback = Robolectric.buildActivity(hy_feedback.class).setup().get();
        RecyclerView pics = feedback.findViewById(R.id.rv_feedback_pic);
        pics.getChildAt(0).performClick(); // the add tile opens the picker
        // Writes a real 40×30 PNG to the cache so the page has a readable file behind the Uri it
        // receives.
        File png = new File(feedback.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker request that the add tile made with RESULT_OK and the file's Uri, as
        // a gallery would.
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("Nightpicturesaredark");
        ((EditText) feedback.findViewById(R.id.et_feedback_phone)).setText(PHONE);
        // The adapter count reaching 2 shows the picked picture has joined the list.
        for (int i = 0; i < 3000 && pics.getAdapter().getItemCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        feedback.findViewById(R.id.tv_submit).performClick();
        for (int i = 0; i < 3000 && !feedback.isFinishing(); i++) {
            // idleFor also moves the looper clock forward, so messages posted with a delay run as
            // well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Expecting exactly one printed line fails both a submit sent twice and one never sent; "1
        // pictures" matches the single pick.
        assertEquals(1, timesPrinted("[standin] feedback from " + PHONE + ": Nightpicturesaredark (1 pictures)"));
        assertTrue(feedback.isFinishing());
    }

    /** The Mine tab opens when no ad list is stored (the splash's request for it failed): its banner stays hidden. */
    @Test
    public void mineTabOpensWithoutAStoredAdList() throws Exception {
        logIn(PHONE);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HymineFragment mine = new HymineFragment();
        // commitNow attaches the fragment at once, so its view exists for the check on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        assertEquals(View.GONE, mine.requireView().findViewById(R.id.iv_cloud_bg).getVisibility());
    }

    /** Change password: the new password typed twice becomes the account's password. */
    @Test
    public void changedPasswordLogsIn() throws Exception {
        logIn(PHONE);
        Activity edit = Robolectric.buildActivity(hy_editinfo.class).setup().get();
        edit.findViewById(R.id.ll_update_pwd).performClick();
        // The setpassword page is built from the intent the edit page started, so whatever that
        // intent carries reaches it.
        Activity change = Robolectric.buildActivity(hy_setpassword.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        ((EditText) change.findViewById(R.id.et_password1)).setText("newpass1");
        ((EditText) change.findViewById(R.id.et_password2)).setText("newpass1");
        change.findViewById(R.id.btn_submit).performClick();
        for (int i = 0; i < 3000 && !change.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(change.isFinishing());
        // A User back from login with the new password shows the change reached the account.
        assertTrue(login(PHONE, "newpass1") instanceof User);
    }

    /** The cloud records page of a camera opens before the app has synced the model pictures. */
    @Test
    public void cloudRecordsOpenBeforeModelPicturesAreSynced() throws Exception {
        logIn(PHONE);
        // Stores the freshly logged-in user as the local user info the SDK keeps.
        users.updateLocalUserInfo((User) login(PHONE, "pw"));
        Intent open = new Intent().putExtra("type", 7).putExtra("curdeviceuid", "ZTSTANDIN000001")
                .putExtra("curdevicemodel", "C100").putExtra("curlabelid", "Door");
        Activity cloud = Robolectric.buildActivity(hy_webcloud.class, open).setup().get();
        // The page still being open after setup is the whole check: it accepted these extras.
        assertFalse(cloud.isFinishing());
    }
}
