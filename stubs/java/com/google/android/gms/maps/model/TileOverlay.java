// Stand-in for the maps renderer (play-services-maps): a tile layer on a GoogleMap; remove() takes it off.
package com.google.android.gms.maps.model;

import java.util.List;

public final class TileOverlay {
    private final List<TileOverlay> map;
    private final TileProvider tileProvider;

    public TileOverlay(List<TileOverlay> map, TileProvider tileProvider) {
        this.map = map;
        this.tileProvider = tileProvider;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public void remove() {
        map.remove(this);
    }
}
