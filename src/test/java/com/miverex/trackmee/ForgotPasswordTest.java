/*
 * Exercises the two-step password reset: step one asks the server for a code by username, step two
 * takes the code and two matching passwords, then the login screen opens. Server answers come
 * through a task that shows a ProgressDialog, so awaitAnswer waits for that dialog to close. SMS
 * messages reach the app as system broadcasts built by receiveSms from pack7-packed text. The
 * happy path reads the sent code from the server's outbox file, delivers it by SMS and logs in
 * with the new password. The other tests cover empty, unknown and offline input, mismatched
 * passwords, a bad code and an SMS after pause and resume.
 */
package com.miverex.trackmee;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;

import static com.miverex.trackmee.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void codeBySmsOpensStepTwoAndTheNewPasswordLogsIn() throws Exception {
        Activity login = launch();
        click(login, R.id.textForgetPassword);
        Activity step1 = next(login);
        type(step1, R.id.input_userName, "parent3");
        click(step1, R.id.buttonForgetPswd);
        // Each answer is awaited before the next tap, so the resend is sent only after the first
        // request is done.
        awaitAnswer();
        click(step1, R.id.otpResendText);
        awaitAnswer();
        // After a successful request the code field is shown and no alert is left showing.
        assertEquals(View.VISIBLE, view(step1, R.id.idTextOtp).getVisibility());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        String code = null;
        // Each outbox line starts with the number and a tab, and the last line for this number
        // wins. Runs of non-digits become spaces, so the code is the second number: a line
        // "9800000023<tab>OTP is 4821" gives "9800000023 4821", hence 4821.
        for (String line : Files.readAllLines(Paths.get("stubs/server/outbox.txt"))) {
            if (line.startsWith("9800000023\t")) code = line.replaceAll("\\D+", " ").trim().split(" ")[1];
        }
        // Step one reacts to an SMS from this sender carrying the code; next waits until it starts
        // step two.
        receiveSms("TrackMee", "Your TrackMee OTP is " + code);
        Activity step2 = next(step1);
        assertTrue(step2 instanceof forgetPasswordSecondActivity);
        assertEquals(code, step2.getIntent().getStringExtra("OTP"));
        assertEquals("parent3", step2.getIntent().getStringExtra("username"));

        // System.nanoTime in base 36 gives a new password on each run, so the final login proves
        // the server stored this one and not an earlier one.
        String fresh = "p3-" + Long.toString(System.nanoTime(), 36);
        type(step2, R.id.passwordFirst, fresh);
        type(step2, R.id.passwordSecond, fresh);
        click(step2, R.id.buttonChange);
        Activity again = next(step2);
        assertTrue(again instanceof LoginActivity);
        type(again, R.id.input_userName, "parent3");
        type(again, R.id.input_password, fresh);
        click(again, R.id.buttonLogin);
        assertTrue(next(again) instanceof activityHome);
    }

    @Test
    public void stepOneRefusesEmptyUnknownAndOfflineAndIgnoresOtherSms() {
        Activity step1 = start(new Intent(context, forgetPasswordActivity.class));
        click(step1, R.id.buttonForgetPswd);
        assertEquals(context.getString(R.string.error_otp_mbl), ((EditText) view(step1, R.id.input_userName)).getError().toString());
        // No dialog means the empty name was refused locally and no request was sent.
        assertNull(ShadowDialog.getLatestDialog());

        type(step1, R.id.input_userName, "nobody");
        click(step1, R.id.buttonForgetPswd);
        awaitAnswer();
        assertEquals("No user with this username", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // An SMS from another sender must start nothing.
        receiveSms("LBDsch", "Bus KA-01 is 2 km away and will arrive in 5 min");
        assertNull(shadowOf(step1).getNextStartedActivity());

        // With no active network, the resend tap shows the offline message instead of sending a
        // request.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(step1, R.id.otpResendText);
        assertEquals(context.getString(R.string.toast_turnOnInt), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void stepTwoRequiresBothMatchingEntriesAndAValidCode() {
        // Step two is started directly with a code that the server refuses.
        Intent intent = new Intent(context, forgetPasswordSecondActivity.class).putExtra("OTP", "1").putExtra("username", "nobody");
        Activity step2 = start(intent);
        // Empty first entry, then empty second, then a mismatch: each is refused before any
        // request is sent.
        click(step2, R.id.buttonChange);
        assertNotNull(((EditText) view(step2, R.id.passwordFirst)).getError());
        type(step2, R.id.passwordFirst, "abc123");
        click(step2, R.id.buttonChange);
        assertNotNull(((EditText) view(step2, R.id.passwordSecond)).getError());
        type(step2, R.id.passwordSecond, "abc124");
        click(step2, R.id.buttonChange);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("Password Not Match..!!"));

        type(step2, R.id.passwordSecond, "abc123");
        click(step2, R.id.buttonChange);
        awaitAnswer();
        assertEquals("Invalid OTP", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the refusal, step two stays open.
        assertNull(shadowOf(step2).getNextStartedActivity());
    }

    @Test
    public void codeAfterStepOneWasPausedAndResumedOpensStepTwoOnce() {
        // A pause and resume must not leave two SMS receivers, or the code would start step two
        // twice.
        Activity step1 = Robolectric.buildActivity(forgetPasswordActivity.class).setup().pause().resume().get();
        receiveSms("TrackMee", "Your TrackMee OTP is 4821");
        assertNotNull(shadowOf(step1).getNextStartedActivity());
        assertNull(shadowOf(step1).getNextStartedActivity());
    }

    /** Waits until the "Loading..." dialog of the RequestHandler task closes. */
    private static void awaitAnswer() {
        waitUntil("the server's answer", () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            // Done once a dialog exists and it is not a showing ProgressDialog, that is, the
            // loader has closed or an alert has replaced it as the latest dialog.
            return latest != null && !(latest instanceof ProgressDialog && latest.isShowing());
        });
    }

    /** Delivers an SMS as the system does: SMS_RECEIVED with one GSM SMS-DELIVER PDU. */
    static void receiveSms(String sender, String text) {
        byte[] from = pack7(sender), body = pack7(text);
        // The PDU is four bytes up to the sender, the packed sender, ten bytes before the text,
        // then the packed text; byte 0 stays zero.
        byte[] pdu = new byte[4 + from.length + 10 + body.length];
        // no service centre; SMS-DELIVER; alphanumeric sender (length in semi-octets)
        pdu[1] = 0x04;
        // The sender's length in semi-octets of its packed form, e.g. the eight letters "TrackMee"
        // take 56 bits and (56 + 3) / 4 = 14.
        pdu[2] = (byte) ((sender.length() * 7 + 3) / 4);
        pdu[3] = (byte) 0xD0;
        System.arraycopy(from, 0, pdu, 4, from.length);
        // i marks the first byte after the sender address.
        int i = 4 + from.length;
        // protocol 0, GSM 7-bit, time stamp 2024-01-01 00:00:00 +0, text length in septets
        byte[] head = {0, 0, 0x42, 0x10, 0x10, 0, 0, 0, 0, (byte) text.length()};
        System.arraycopy(head, 0, pdu, i, head.length);
        System.arraycopy(body, 0, pdu, i + head.length, body.length);
        // The "format" extra tells the receiving side which PDU encoding to decode.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // Runs the main looper so the receiver has acted before this returns.
        ShadowLooper.idleMainLooper();
    }

    /** GSM 7-bit packing; letters, digits, space and basic punctuation share their ASCII codes. */
    private static byte[] pack7(String s) {
        // Rounds n septets up to whole bytes, e.g. 4 characters take 28 bits and (28 + 7) / 8 = 4
        // bytes.
        byte[] out = new byte[(s.length() * 7 + 7) / 8];
        for (int i = 0; i < s.length(); i++) {
            // Character i occupies bits 7i to 7i+6; the byte cast keeps only the bits that fit in
            // byte bit/8.
            int bit = i * 7, c = s.charAt(i) & 0x7F;
            out[bit / 8] |= (byte) (c << (bit % 8));
            // When bit % 8 is above 1, the seven bits cross into the next byte, which gets the
            // high bits; e.g. character 1 starts at bit 7, so one bit goes to byte 0 and six to
            // byte 1.
            if (bit % 8 > 1) out[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
        }
        return out;
    }
}
