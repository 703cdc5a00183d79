// Stand-in for the maps renderer (play-services-maps): a source of map tiles (the renderer's tile fetching itself is not stood in).
package com.google.android.gms.maps.model;

public interface TileProvider {
}
