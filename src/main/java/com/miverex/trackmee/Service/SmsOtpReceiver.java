package com.miverex.trackmee.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes the password-reset code out of the server's SMS and hands it to forgetPasswordActivity
 * as the local "NOW" broadcast with the code in "TYPE".
 */
public class SmsOtpReceiver extends BroadcastReceiver {
    private static final Pattern OTP = Pattern.compile("OTP\\D*(\\d+)");

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");
        for (Object pdu : pdus) {
            Matcher matcher = OTP.matcher(SmsMessage.createFromPdu((byte[]) pdu).getDisplayMessageBody());
            if (matcher.find()) {
                Intent broadcast = new Intent("NOW");
                broadcast.putExtra("TYPE", matcher.group(1));
                LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
            }
        }
    }
}
