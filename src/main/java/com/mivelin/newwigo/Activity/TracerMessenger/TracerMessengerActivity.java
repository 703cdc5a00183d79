/*
 * Shows the messages for one tracer SIM: the number comes from the launching intent's "sim_number"
 * extra and goes to a presenter that fills the view from the SMS reader.
 */
package com.mivelin.newwigo.Activity.TracerMessenger;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public final class TracerMessengerActivity extends AppCompatActivity {
	public TracerMessengerPresenter presenter;
	public TracerMessengerView view;
	public SmsReader model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String simNumber = getIntent().getStringExtra("sim_number");
		view = new TracerMessengerView(this);
		model = new SmsReader(this);
		setContentView(view);
		presenter = new TracerMessengerPresenter(view, model,simNumber);

		presenter.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.stop();
	}
}
