// Stand-in for the maps renderer (play-services-maps): a support-library Fragment holding one
// GoogleMap. It draws nothing; the map keeps what the app puts on it, so tests can read it.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private boolean ready;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ready = true;
        for (OnMapReadyCallback callback : new ArrayList<>(waiting)) callback.onMapReady(map);
        waiting.clear();
    }

    /** Calls back at once when the map's view exists, otherwise as soon as it is created. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (ready) callback.onMapReady(map);
        else waiting.add(callback);
    }
}
