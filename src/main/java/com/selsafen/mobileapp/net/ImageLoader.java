/*
 * Hands out Drawables by url from an in-memory map and starts an ImageTask for any url not seen
 * before; that task later fills the map and reports to the stored listener, along with the
 * category id recorded for the url.
 */
package com.selsafen.mobileapp.net;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import java.util.HashMap;

public final class ImageLoader {
    Context context;
    private static Drawable placeholder = null;
    ImageCallback listener = null;
    HashMap cache;
    HashMap categoryIds;

    public ImageLoader(Context context) {
        this.context = context;
        cache = new HashMap();
        categoryIds = new HashMap();
    }

    public Drawable loadImage(ImageCallback callback, String url,
                              int categoryId) {
        // Only one listener is kept, so the latest caller receives every later result, whichever
        // url it belongs to.
        listener = callback;
        categoryIds.put(url, categoryId);
        if (cache.containsKey(url))
            return (Drawable) cache.get(url);
        else {
            // Storing null marks the url as pending, so a repeat request before the download ends
            // returns null instead of starting a second task; a failed download leaves that null
            // in place.
            cache.put(url, null);
            new ImageTask(this).execute(url);
        }
        return null;
    }

    public final void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
