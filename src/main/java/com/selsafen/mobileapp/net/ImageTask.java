package com.selsafen.mobileapp.net;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads one image into the app files directory under the url's path and reuses that file
 * later.
 */
final class ImageTask extends AsyncTask<String, Void, Drawable> {
    private String url;
    private ImageLoader loader;

    ImageTask(ImageLoader loader) {
        this.loader = loader;
    }

    private Drawable downloadImage(String... params) {
        url = params[0];
        URL downloadUrl;
        Drawable d = null;

        try {
            downloadUrl = new URL(url);
        } catch (MalformedURLException e1) {
            downloadUrl = null;
            // Flags the loader so onPostExecute shows an error toast instead of calling back.
            loader.failed = true;
        }
        if (downloadUrl == null) {
            return null;
        }

        File filesDir = loader.context.getFilesDir();
        File downloadedFile = new File(filesDir,
                downloadUrl.getPath());

        try {
            // Rejects url paths that resolve outside the files directory, for example through
            // "..", before anything is written.
            String basePath = filesDir.getCanonicalPath() + File.separator;
            if (!downloadedFile.getCanonicalPath().startsWith(basePath)) {
                loader.failed = true;
                return null;
            }
        } catch (IOException e) {
            loader.failed = true;
            return null;
        }

        // An existing file is used as is, without a new request.
        if (!downloadedFile.exists()) {
            InputStream is;
            try {
                is = downloadUrl.openStream();
                // Creates the folders mirroring the url path before the file is opened.
                downloadedFile.getParentFile().mkdirs();
                FileOutputStream os;
                os = new FileOutputStream(downloadedFile);

                byte[] buffer = new byte[1024];
                int read;

                while ((read = is.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
                os.close();
            } catch (IOException er) {
                loader.failed = true;
            } catch (Exception er) {
                er.printStackTrace();
                loader.failed = true;
            }
        }
        // Also runs after a failed download; createFromPath returns null when the file is missing
        // or cannot be decoded.
        d = Drawable.createFromPath(downloadedFile.getAbsolutePath());
        return d;
    }

    @Override
    protected Drawable doInBackground(String... params) {
        return downloadImage(params);
    }

    @Override
    protected void onPostExecute(Drawable result) {
        super.onPostExecute(result);
        // On failure the cache entry stays null, so later loadImage calls for this url return null
        // and start no new download.
        if (loader.failed) {
            loader.failed = false;
            if (!ServerTask.isNetworkAvailable(loader.context)) {
                loader.showToast("Please check and enable your internet connection");
            } else {
                loader.showToast("Error connecting to the server");
            }
        } else {
            synchronized (this) {
                loader.cache.put(url, result);
            }
            if (loader.listener != null)
                loader.listener.onImageLoaded((Integer) loader.positions
                        .get(url), result);
        }
    }
}
