package com.selsafen.mobileapp.net;

import android.graphics.drawable.Drawable;

public interface ImageCallback {
    /**
     * position is the position last passed to loadImage for that url; result may be null.
     */
    public void onImageLoaded(int position, Drawable result);
}
