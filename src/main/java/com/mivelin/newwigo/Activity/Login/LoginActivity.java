/*
 * Hosts the login screen: onCreate builds the view and model, gives both to a presenter and starts
 * it, then forwards pause, resume and destroy to that presenter.
 */
package com.mivelin.newwigo.Activity.Login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public final class LoginActivity extends AppCompatActivity {
    public LoginView view;
    public LoginModel model;
    public LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new LoginView(this);
        model = new LoginModel(this);
        setContentView(view);
        // Built after the view and model, since its constructor takes both; start() then links
        // them back to it.
        presenter = new LoginPresenter(view, model);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }
}
