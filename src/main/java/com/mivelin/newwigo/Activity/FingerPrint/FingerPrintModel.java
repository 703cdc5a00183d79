/*
 * Backs the fingerprint screen with storage and navigation. It reads the login token from the
 * "profileData" preferences, returning an empty string if none is saved. It saves the PIN to the
 * app's default shared preferences, which is a different preferences file. When moving to the main
 * screen, it stores the token as the MainModel session and then finishes the current activity.
 */
package com.mivelin.newwigo.Activity.FingerPrint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mivelin.newwigo.Activity.Main.MainActivity;
import com.mivelin.newwigo.Activity.Main.MainModel;

/**
 * ذخیره پین، خواندن توکن و رفتن به صفحه اصلی
 */
public final class FingerPrintModel {

    private FingerPrintPresenter presenter;

    private final SharedPreferences.Editor editor;
    private final Activity activity;

    public String getToken(){
        SharedPreferences sharedPreferences = activity.getSharedPreferences("profileData", Context.MODE_PRIVATE);
        return sharedPreferences.getString("token","");
    }

    public void setPresenter(FingerPrintPresenter fingerPrintPresenter) {
        this.presenter = fingerPrintPresenter;
    }

    public FingerPrintModel(Activity activity) {
        this.activity = activity;
        // A single editor is created from the application context and reused by every savePin
        // call.
        this.editor = PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext()).edit();
    }

    public void openMainActivity(String token) {
        Intent mainIntent = new Intent(activity, MainActivity.class);
        // The token is stored as the session before MainActivity is launched.
        MainModel.Companion.setSession(token);
        activity.startActivity(mainIntent);
        activity.finish();
    }

    public void finishActivity(){
        activity.finish();
    }


    public void savePin(String pin) {
        editor.putString("pin", pin);
        // apply() updates memory at once and writes to disk in the background, so a failed write
        // is not reported here.
        editor.apply();
    }
}
