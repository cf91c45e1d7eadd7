package com.selsafen.mobileapp.net;

import android.graphics.drawable.Drawable;

public interface ImageCallback {
    /**
     * mPosition is the position last passed to loadImage for that url; result may be null.
     */
    public void onImageLoaded(int mPosition, Drawable result);
}
