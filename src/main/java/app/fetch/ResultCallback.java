/*
 * Adapts Fetch's Func over a download list: the default call passes the list to onUpdate. onUpdate
 * takes an Object, so one implementation can receive more than one kind of result.
 */
package app.fetch;

import com.tonyodev.fetch2.Func;
import com.tonyodev.fetch2.database.DownloadInfo;

import java.util.List;

/**
 * Receives a Fetch result as onUpdate: the download list of Fetch.getDownloads, or (given as a
 * Func&lt;Error&gt;) the error of a failed enqueue.
 */
public interface ResultCallback extends Func<List<DownloadInfo>> {
    void onUpdate(Object result);

    @Override
    default void call(List<DownloadInfo> downloads) {
        onUpdate(downloads);
    }
}
