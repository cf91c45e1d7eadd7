/*
 * Downloads one image in the background for ImageLoader. The url's path is mirrored under the
 * app's files directory, and a file already there is reused instead of being fetched again; the
 * file is then decoded into a Drawable. On the UI thread, onPostExecute either shows a
 * connectivity or server error toast, or stores the drawable in the loader's cache and passes it,
 * with the category id recorded for that url, to the loader's listener.
 */
package com.selsafen.mobileapp.net;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

final class ImageTask extends AsyncTask<String, Void, Drawable> {
    private String url;
    private ImageLoader loader;
    /**
     * Set when this task's download fails; each task keeps its own, so one task's failure is not
     * reported by another.
     */
    private boolean failed = false;

    ImageTask(ImageLoader loader) {
        this.loader = loader;
    }

    private Drawable downloadImage(String... params) {
        url = params[0];
        URL downloadUrl;

        try {
            downloadUrl = new URL(url);
        } catch (MalformedURLException e1) {
            downloadUrl = null;
            // Flags the task so onPostExecute shows an error toast instead of calling back.
            failed = true;
        }
        if (downloadUrl == null) {
            return null;
        }

        File filesDir = loader.context.getFilesDir();
        File downloadedFile = new File(filesDir,
                downloadUrl.getPath());

        try {
            String basePath = filesDir.getCanonicalPath() + File.separator;
            // Canonical paths resolve ".." segments, so a url path such as /../x, which would land
            // beside the files directory, fails this prefix test; the trailing separator also
            // rejects a sibling folder such as files2.
            if (!downloadedFile.getCanonicalPath().startsWith(basePath)) {
                failed = true;
                return null;
            }
        } catch (IOException e) {
            failed = true;
            return null;
        }

        // A file left by an earlier download is decoded directly with no network access, so the
        // directory acts as a disk cache keyed by url path; the query string is not part of the
        // file name.
        if (!downloadedFile.exists()) {
            try (InputStream is = downloadUrl.openStream()) {
                // Creates the nested folders implied by the url path before the output stream
                // opens.
                downloadedFile.getParentFile().mkdirs();
                try (FileOutputStream os = new FileOutputStream(downloadedFile)) {
                    byte[] buffer = new byte[1024];
                    int read;

                    while ((read = is.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                }
            } catch (IOException er) {
                failed = true;
            } catch (Exception er) {
                er.printStackTrace();
                failed = true;
            }
            // A download that broke off leaves no partial file to be reused later.
            if (failed) {
                downloadedFile.delete();
            }
        }
        return Drawable.createFromPath(downloadedFile.getAbsolutePath());
    }

    @Override
    protected Drawable doInBackground(String... params) {
        return downloadImage(params);
    }

    @Override
    protected void onPostExecute(Drawable result) {
        super.onPostExecute(result);
        if (failed) {
            if (!ServerTask.isNetworkAvailable(loader.context)) {
                loader.showToast("Please check and enable your internet connection");
            } else {
                loader.showToast("Error connecting to the server");
            }
        } else {
            // The cache is written before the callback, so a loadImage call for the same url made
            // inside onImageLoaded gets this drawable back.
            synchronized (this) {
                loader.cache.put(url, result);
            }
            // categoryIds holds the id from the most recent loadImage for this url; the Integer
            // cast matches the autoboxed int stored there.
            if (loader.listener != null)
                loader.listener.onImageLoaded((Integer) loader.categoryIds
                        .get(url), result);
        }
    }
}
