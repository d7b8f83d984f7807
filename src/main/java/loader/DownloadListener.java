/*
 * Callbacks for one FileDownloader run: onStart first, then either onSuccess or onError.
 */
package loader;

import java.io.File;

public interface DownloadListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
