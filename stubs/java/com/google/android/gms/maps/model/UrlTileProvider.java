// Stand-in for the maps renderer (play-services-maps): a tile source that names each tile's URL.
package com.google.android.gms.maps.model;

import java.net.URL;

public abstract class UrlTileProvider implements TileProvider {
    /** The tile size in pixels, which only the renderer uses. */
    public UrlTileProvider(int width, int height) {
    }

    public abstract URL getTileUrl(int x, int y, int zoom);
}
