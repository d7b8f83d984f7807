/*
 * Configured by chaining with, load and listener; start then copies the local file synchronously
 * on the calling thread.
 */
package loader;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Fetches the file at a path into the app's cache folder and hands the copy to the listener. */
public class FileDownloader {
    private Context context;
    private String path;
    private DownloadListener listener;

    public static FileDownloader with(Context context) {
        FileDownloader downloader = new FileDownloader();
        downloader.context = context;
        return downloader;
    }

    public FileDownloader load(String path) {
        this.path = path;
        return this;
    }

    public FileDownloader listener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        // A listener must be set: onStart runs outside the try, so a null listener throws from
        // start itself.
        listener.onStart();
        try {
            File source = new File(path);
            // The copy is named after the source's file name only, so "/a/photo.jpg" and
            // "/b/photo.jpg" both land in cache/photo.jpg, and the later one replaces the earlier.
            File copy = new File(context.getCacheDir(), source.getName());
            Files.copy(source.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            listener.onSuccess(copy);
        } catch (Exception e) {
            listener.onError(e);
        }
    }
}
