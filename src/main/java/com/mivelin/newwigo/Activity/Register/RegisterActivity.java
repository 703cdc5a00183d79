/*
 * Hosts the registration screen: onCreate builds the view and model, hands both to a presenter and
 * starts it, and each later lifecycle callback is then forwarded to that presenter.
 */
package com.mivelin.newwigo.Activity.Register;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public final class RegisterActivity extends AppCompatActivity {
	public RegisterPresenter presenter;
	public RegisterView view;
	public RegisterModel model;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = new RegisterView(this);
		model = new RegisterModel(this);
		setContentView(view);
		presenter = new RegisterPresenter(view, model);

		// start() registers the presenter as listener on both view and model; until it runs,
		// neither can report back.
		presenter.start();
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.destroy();
	}
}
