/*
 * Connects the message view and the SMS reader, and on start fills the view's list with the
 * messages loaded for the stored SIM number; stop does nothing.
 */
package com.mivelin.newwigo.Activity.TracerMessenger;

public final class TracerMessengerPresenter {
	private final TracerMessengerView view;
	private final SmsReader model;
	private final String simNumber;

	public TracerMessengerPresenter(TracerMessengerView view, SmsReader model,String simNumber) {
		this.view = view;
		this.model = model;
		this.simNumber=simNumber;
	}

	public void start() {
		view.setPresenter(this);
		model.setPresenter(this);
		view.setAdapter(model.loadMessages(simNumber));
	}


	public void stop(){

	}

}
