/*
 * Sends the user to outside apps for each contact channel: every public method builds a view
 * Intent for a fixed link or phone number and starts it from the stored activity. Only the
 * Telegram link is pinned to the Telegram package, and only when the package manager finds that
 * app installed. The Instagram and website links go through a chooser. The WhatsApp and phone
 * links carry no package, so the system picks the handler. The presenter stored by setPresenter is
 * the one ContactPresenter.attach passes in.
 */
package com.mivelin.newwigo.Activity.Main.about;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.jetbrains.annotations.NotNull;

/**
 Contact Model to open Telegram, Instagram, WhatsApp, Call application
 */
public final class ContactModel {
    /**
     * Used both to reach the application context and as the Context that starts every Intent.
     */
    @NotNull private final Activity activity;
    private ContactPresenter presenter;

    /**
     Constructor
     @param activity host activity
     */
    public ContactModel(@NotNull Activity activity) {
        this.activity = activity;
    }

    public final void setPresenter(@NotNull ContactPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     Check an Application is Installed or Not
     @param context Context of Application
     @param packageName Package Name of WhatsApp, Telegram ...
     @return true if Installed, false if Not Installed
     */
    private boolean isAppInstalled(@NotNull Context context, @NotNull String packageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean appInstalled;

        try {
            // getPackageInfo throws NameNotFoundException when no package of that name exists on
            // the device; that exception is the only signal of absence here, and the returned info
            // is ignored.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }

        return appInstalled;
    }

    /**
     Open Telegram
     */
    public final void openTelegram() {
        Context applicationContext = this.activity.getApplicationContext();
        // When the app is installed, setPackage restricts the Intent to it. Otherwise the same
        // https link is sent without a package, so any handler for web links, such as a browser,
        // can open it.
        if (isAppInstalled(applicationContext, "org.telegram.messenger")) {
            Intent telegramIntent = new Intent(Intent.ACTION_VIEW);
            telegramIntent.setData(Uri.parse("https://telegram.me/examplechannel"));
            telegramIntent.setPackage("org.telegram.messenger");
            this.activity.startActivity(telegramIntent);
        } else {
            Intent telegramIntent = new Intent(Intent.ACTION_VIEW);
            telegramIntent.setData(Uri.parse("https://telegram.me/examplechannel"));
            this.activity.startActivity(telegramIntent);
        }

    }

    /**
     Open Instagram
     */
    public final void openInstagram() {
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/example_account"));
        // The chooser wraps the view Intent, so the user picks the opening app each time, with the
        // given text as the chooser title.
        instagramIntent = Intent.createChooser(instagramIntent, "Example App");
        this.activity.startActivity(instagramIntent);
    }

    /**
     Open Website
     */
    public final void openWebsite() {
        Intent websiteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example"));
        // Same chooser pattern as openInstagram, for an http link.
        websiteIntent = Intent.createChooser(websiteIntent, "Example App");
        this.activity.startActivity(websiteIntent);
    }

    /**
     Open WhatsApp
     */
    public final void openWhatsAppPrimary() {
        Intent whatsAppIntent = new Intent(Intent.ACTION_VIEW);
        // No package is set, so the system resolves which app handles this https link.
        whatsAppIntent.setData(Uri.parse("https://wa.me/+989000000001"));
        this.activity.startActivity(whatsAppIntent);
    }

    /**
     Open WhatsApp
     */
    public final void openWhatsAppSecondary() {
        Intent whatsAppIntent = new Intent(Intent.ACTION_VIEW);
        whatsAppIntent.setData(Uri.parse("https://wa.me/+989000000002"));
        this.activity.startActivity(whatsAppIntent);
    }


    /**
     Open Call
     */
    public final void callPrimary() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A tel: URI with ACTION_VIEW hands the number to whatever app the system resolves for it;
        // this code itself places no call.
        intent.setData(Uri.parse("tel:09000000001"));
        this.activity.startActivity(intent);
    }

    /**
     Open Call
     */
    public final void callSecondary() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("tel:09000000002"));
        this.activity.startActivity(intent);
    }
}
