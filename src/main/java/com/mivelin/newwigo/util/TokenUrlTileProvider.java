/*
 * Gives Google Maps a tile address by filling a URL template with the tile's coordinates, its zoom
 * and an access token. The three-argument constructor leaves the token empty.
 */
package com.mivelin.newwigo.util;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;

public final class TokenUrlTileProvider extends UrlTileProvider {
    private String token = "";
    private String url;

    public TokenUrlTileProvider(int width, int height, String url) {
        super(width, height);
        this.url = url;
    }

    public TokenUrlTileProvider(int width, int height, String url, String token) {
        super(width, height);
        this.url = url;
        this.token = token;
    }

    // Fills the {z}, {x}, {y} and {token} placeholders of the URL template.
    @Override
    public URL getTileUrl(int x, int y, int zoom) {
        try {
            // With x=3, y=5 and zoom=4, a template "{z}/{x}/{y}" becomes "4/3/5", and placeholders
            // missing from the template are simply left out.
            return new URL(this.url.replace("{z}", "" + zoom).replace("{x}", "" + x).replace("{y}", "" + y).replace("{token}", this.token));
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A null result tells the map that this position has no tile.
            return null;
        }
    }
}
