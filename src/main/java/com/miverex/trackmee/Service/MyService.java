package com.miverex.trackmee.Service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.Toast;

import com.miverex.trackmee.R;

public class MyService extends Service {

    /**
     * Static, so one field is shared by every instance. onCreate registers it and onDestroy
     * unregisters it; onBind, which always follows onCreate, registers no second one.
     */
    private static BroadcastReceiver m_SmsReceiver;


    public MyService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (m_SmsReceiver == null) {
            registerSmsReceiver();
        }
        return null;
    }

    @Override
    public void onCreate(){
        registerSmsReceiver();
    }

    @Override
    public void onDestroy(){

        this.unregisterReceiver(m_SmsReceiver);
        // Cleared so a later instance does not hold a reference to an unregistered receiver.
        m_SmsReceiver = null;
    }

    /*
     *  Creates and registers the SMS receiver.
     */
    private void registerSmsReceiver() {

        m_SmsReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                String senderNum;
                String message;
                String expectedSender = "LBDsch";
                String expectedPhrase = "away and will arrive in";


                Bundle bundle = intent.getExtras();        //---get the SMS message passed in---
                SmsMessage[] msgs;
                //---retrieve the SMS message received---
                Object[] pdus = (Object[]) bundle.get("pdus");
                msgs = new SmsMessage[pdus.length];
                // Each PDU is parsed and tested on its own. A phrase split across two PDUs of a
                // long SMS does not match.
                for (int i=0; i<msgs.length; i++){
                    msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
                    senderNum = msgs[i].getDisplayOriginatingAddress();
                    message = msgs[i].getDisplayMessageBody();
                    // Both tests are case-sensitive substring matches: the sender must contain
                    // expectedSender and the body must contain expectedPhrase.
                    if (senderNum.contains(expectedSender) && message.contains(expectedPhrase)){
                        // MediaPlayer.create returns a player that is already prepared, so start()
                        // can be called directly.
                        MediaPlayer mpintro = MediaPlayer.create(context, R.raw.music);
                        mpintro.start();
                        // Block until playback has finished
                        while(mpintro.isPlaying()) {}
                        Toast.makeText(context, "" + senderNum + ", message: " + message, Toast.LENGTH_LONG).show();
                        Log.i("SmsReceiver", "senderNum: "+ senderNum + "; message: " + message);
                    }
                }
            } //onReceive() ends here
        };

        // Register for incoming SMS
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        this.registerReceiver(m_SmsReceiver, filter);
    }



}
