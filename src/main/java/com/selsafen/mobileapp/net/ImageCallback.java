package com.selsafen.mobileapp.net;

import android.graphics.drawable.Drawable;

public interface ImageCallback {
    /**
     * categoryId is the id last passed to loadImage for that url; result may be null.
     */
    public void onImageLoaded(int categoryId, Drawable result);
}
