/*
 * Screen layout for a tracer's message list: it inflates the layout, sets the toolbar title and a
 * back button that calls the activity's back handling, and shows a given message list in a
 * vertical RecyclerView. Views are fetched through an id-keyed cache, so repeated lookups skip
 * findViewById.
 */
package com.mivelin.newwigo.Activity.TracerMessenger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.mivelin.newwigo.AppResources;
import com.mivelin.newwigo.CustomLib.SansTextView;
import com.mivelin.newwigo.R;
import com.mivelin.newwigo.adapter.SmsAdapter;
import com.mivelin.newwigo.model.Message;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ViewConstructor")
public final class TracerMessengerView extends LinearLayout {
	private final Activity activity;
	/**
	 * Created lazily on the first lookup; maps a view id to the view found for it.
	 */
	private HashMap<Integer, View> viewCache;
	private TracerMessengerPresenter presenter;
	public TracerMessengerView(Activity activity) {
		super(activity);
		this.activity=activity;
		inflate(getContext(), R.layout.activity_tracer_messenger,this);
		((SansTextView) findViewCached(AppResources.ViewIds.toolbar).findViewById(AppResources.ViewIds.toolbar_title)).setText("پیام های ردیاب");
		findViewCached(AppResources.ViewIds.toolbar).findViewById(AppResources.ViewIds.linearLayout_back).setOnClickListener(v -> activity.onBackPressed());
	}

	// Looks a view up by id once and keeps it for later calls.
	public View findViewCached(int id) {
		if (viewCache == null) {
			viewCache = new HashMap<>();
		}
		View view = viewCache.get(id);
		// An id that is not found is looked up again on every call, because the cached null reads
		// back as null.
		if (view == null) {
			view = findViewById(id);
			viewCache.put(id, view);
		}
		return view;
	}

	public void setAdapter(ArrayList<Message> list) {
		((RecyclerView) findViewCached(AppResources.ViewIds.recyclerView)).setHasFixedSize(true);
		((RecyclerView) findViewCached(AppResources.ViewIds.recyclerView)).setLayoutManager(new LinearLayoutManager(activity));
		((RecyclerView) findViewCached(AppResources.ViewIds.recyclerView)).setAdapter(new SmsAdapter(list,activity.getApplicationContext()));
	}
	public void setPresenter(TracerMessengerPresenter tracerMessengerPresenter){
		this.presenter=tracerMessengerPresenter;
	}
}
