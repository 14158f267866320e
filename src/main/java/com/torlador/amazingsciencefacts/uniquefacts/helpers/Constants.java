/*
 * Holds app-wide static state shared between screens (fact lists, the current category, fact and
 * activity indices) and notification settings, plus stateless helpers for the store link,
 * connectivity checks, toasts, clipboard, keyboard and the daily alarm. setAlarmEveryDay and
 * cancelAlarm must build matching PendingIntents, with the same AlarmReceiver target and request
 * code Alarm_Id, so that cancel finds the alarm that was scheduled. The static fields are mutable
 * and start empty or zero; factsList and favfactsList stay null until assigned.
 */
package com.torlador.amazingsciencefacts.uniquefacts.helpers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.torlador.amazingsciencefacts.uniquefacts.model.FactsModel;

import java.util.ArrayList;
import java.util.Calendar;

public class Constants {

    public static ArrayList<FactsModel> factsList;


    public static String notifDialogTitle = "Daily Notification";
    /**
     * Request code for the alarm PendingIntent; changing it between scheduling and cancelling
     * would leave the old alarm running.
     */
    public static int Alarm_Id = 1010;
    /**
     * Used both as the notification id and as the request code of its content PendingIntent in
     * AlarmReceiver.
     */
    public static int Notif_Id = 1212;
    public static String NotifTitle = "Science Facts";
    public static String NotifMessage = "Are you excited to know about today's Fact!";

    public static String catName = "";
    public static String factName = "";
    public static int activityNumber = 0;
    public static int factId = 0;
    public static int factNumber = 0;

    public static final String CHANNEL_NAME = "science facts Alarm";

    public static final String CHANNEL_DESCRIPTION = "Science Facts Alarm";

    public static final String ALARM_ACTION = "Science_Facts_alarm";

    /**
     * Intent extra key read by AlarmNotification and passed on to SplashActivity.
     */
    public static final String ALARM_ID = "alarm_id";

    /**
     * Must be the same for the channel created in AlarmReceiver and for the notification builder,
     * or on Android O and later the notification has no channel.
     */
    public static final String CHANNEL_ID = "science_facts_channel";

    public static ArrayList<FactsModel> favfactsList;

    public static String shareSubject ="Science Facts";

    public static final String privacyPolicyLink = "https://apps.example/privacy-policy.html";



    public static void openStore(Context context, String link) {
        // The market scheme opens an installed store app; when no activity handles it, the web URL
        // is opened instead.
        String url = "market://details?id=" + link;
        String weburl = "http://play.google.com/store/apps/details?id=" + link;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(weburl)));
        }
    }

    public static boolean isNetworkConnected(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = null;
        if (connectivityManager != null) {
            activeNetInfo = connectivityManager.getActiveNetworkInfo();
        }
        // False when the service is missing, there is no active network, or the network is not yet
        // connected.
        return activeNetInfo != null && activeNetInfo.isConnected();
    }

    public static void showToast(Context ctx, String msg){
        Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    public static String getClipboardText(Context ctx) {

        String pasteDataString = "";
        if (ctx == null) return pasteDataString;

        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);

        try {
            if (clipboard != null) {
                // An empty clipboard makes getPrimaryClip or getText yield null, which throws
                // here; the catch turns that into a toast and the empty string is returned.
                ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                CharSequence pasteData = item.getText();
                pasteDataString = pasteData.toString();
            } else {
                showToast(ctx, "Error. Please try again!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            showToast(ctx, "Error. Please try again!");
        }
        return pasteDataString;
    }

    public static void copyText(Context ctx, String type, String textToCopy) {
        if (ctx == null) return;

        ClipboardManager clipboardManager = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(type, textToCopy);

        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
            String message = "Copied";
            showToast(ctx, message);
        } else {
            showToast(ctx, "Error. Please try again!");
        }
    }

    public static void hideSoftKeyboard(Context context, EditText edText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses edText's window token, so edText must be attached to a window for the call to take
        // effect.
        imm.hideSoftInputFromWindow(edText.getWindowToken(), 0);
    }

    /**
     * HOUR is the 12-hour field; with AM_PM set to PM, HOUR 4 gives 16:21:00.000 today in the
     * default time zone.
     */
    public static Calendar setAlarmTime() {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR, 4);

        calendar.set(Calendar.MINUTE, 21);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.AM_PM, Calendar.PM);

        // Schedule for next day if it is already past selected time
        long selectedTime = calendar.getTimeInMillis();
        long nowTime = System.currentTimeMillis();

        // For example, at 17:00 the 16:21 slot has passed, so the first trigger moves one day
        // ahead to 16:21 tomorrow.
        if (nowTime > selectedTime) {
            calendar.setTimeInMillis(calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
        }

        return calendar;
    }

    //    schedule alarm every day
    public static void setAlarmEveryDay(Context context) {

        // The first trigger is today's or tomorrow's 16:21 from setAlarmTime; later triggers
        // follow every INTERVAL_DAY.
        Calendar calendar = setAlarmTime();
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        // UPDATE_CURRENT reuses the PendingIntent for the same request code and target, so
        // scheduling again replaces the earlier alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Alarm_Id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public static void cancelAlarm(Context context) {
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Alarm_Id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // Cancelling the PendingIntent as well means a later getBroadcast call creates a fresh
        // one.
        pendingIntent.cancel();
    }
}
