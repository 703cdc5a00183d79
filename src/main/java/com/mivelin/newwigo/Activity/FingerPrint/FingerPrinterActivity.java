/*
 * Hosts the fingerprint and PIN screen. The "MODE" intent extra configures both the view and the
 * presenter. "ENTER" passes the "PIN" extra to the presenter, and "ENTER_PIN" passes an empty
 * string. The presenter is then started, handles back presses, and is destroyed together with the
 * activity.
 */
package com.mivelin.newwigo.Activity.FingerPrint;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * صفحه ای برای نمایش ورود یا ثبت فینگر پرینت
 */
public final class FingerPrinterActivity extends AppCompatActivity{

    public FingerPrinterView view;
    public FingerPrintModel model;
    public FingerPrintPresenter presenter;

    @Override
    public void onBackPressed() {
        // super is not called, so the presenter alone decides whether back leaves the screen.
        presenter.handleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same mode string is given to the view so it can lay itself out for that mode.
        String mode = getIntent().getStringExtra("MODE");
        view = new FingerPrinterView(this,mode);
        model = new FingerPrintModel(this);
        setContentView(view);

        switch (mode){
            case "ENTER":
                presenter = new FingerPrintPresenter(view,model, FingerPrintPresenter.PinMode.ENTER,getIntent().getStringExtra("PIN"));
                break;
            case "ENTER_PIN":
                presenter = new FingerPrintPresenter(view,model, FingerPrintPresenter.PinMode.ENTER_PIN,"");

                break;
            default:break;
        }

        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
