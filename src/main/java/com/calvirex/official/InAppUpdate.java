/*
 * Downloads an update APK from a URL passed in the launching intent, then opens the system
 * installer on it. onCreate reads the title, notes and URL from extras; the button enqueues the
 * download with Fetch into the cache directory. Progress, completion and errors reach the nested
 * UpdateDownloadListener, which keeps only events of this download and calls back into install or
 * downloadFailed. The listener is registered on the first click and removed in onDestroy, because
 * the default Fetch instance is shared beyond this screen.
 */
package com.calvirex.official;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.database.DownloadInfo;

import java.io.File;

/**
 * The app's own updater (Update_Type 0): shows the new version's notes (extras "Update_Title",
 * "Whats_new_on_latest_APK", "APK_File_URL"), downloads the APK with the app's download engine and
 * hands it to the package installer.
 */
public class InAppUpdate extends AppCompatActivity implements View.OnClickListener {
    public TextView statusView;
    public ProgressBar progressBar;
    public Button updateButton;
    public String apkFileUrl;
    public File apkFile;
    public Fetch fetch;
    /**
     * Stays -1 until Fetch confirms the enqueue; events that arrive earlier are matched by file
     * path instead.
     */
    public int downloadId = -1;
    public final UpdateDownloadListener downloadListener = new UpdateDownloadListener(this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_in_app_update);
        ((TextView) findViewById(R.id.updateTitle)).setText(getIntent().getStringExtra("Update_Title"));
        String whatsNew = getIntent().getStringExtra("Whats_new_on_latest_APK");
        // Commas separate the notes, as on the splash's dialog
        ((TextView) findViewById(R.id.updateWhatsNew)).setText(whatsNew == null ? "" : whatsNew.replace(",", "\n").trim());
        this.apkFileUrl = getIntent().getStringExtra("APK_File_URL");
        this.statusView = findViewById(R.id.updateStatus);
        this.progressBar = findViewById(R.id.updateProgress);
        this.updateButton = findViewById(R.id.updateButton);
        this.updateButton.setOnClickListener(this);
    }

    /** The button: downloads the APK into the cache (the FileProvider's "updates" folder). */
    @Override
    public void onClick(View view) {
        // With no URL extra there is nothing to download, and the button stays enabled.
        if (this.apkFileUrl == null || this.apkFileUrl.isEmpty()) {
            this.statusView.setText("No update file is available.");
            return;
        }
        // Disabled while downloading so a second tap cannot enqueue another download;
        // downloadFailed and install enable it again.
        this.updateButton.setEnabled(false);
        this.progressBar.setVisibility(View.VISIBLE);
        this.progressBar.setProgress(0);
        this.statusView.setText("Downloading…");
        File dir = new File(getCacheDir(), "updates");
        dir.mkdirs();
        this.apkFile = new File(dir, "update.apk");
        // A file left by an earlier attempt is removed first, so the installer never sees a
        // leftover APK.
        this.apkFile.delete();
        // The listener is added only once per activity, however many times the button is pressed.
        if (this.fetch == null) {
            this.fetch = Fetch.Impl.getDefaultInstance();
            this.fetch.addListener(this.downloadListener);
        }
        // The success callback stores the id that isUpdate matches on; the failure callback resets
        // the screen the same way a failed download does.
        this.fetch.enqueue(new Request(this.apkFileUrl, this.apkFile.getPath()),
                request -> this.downloadId = request.getId(),
                error -> downloadFailed());
    }

    public void downloadFailed() {
        this.statusView.setText("Download failed. Please try again.");
        this.progressBar.setVisibility(View.GONE);
        this.updateButton.setEnabled(true);
    }

    /** Opens the package installer on the downloaded APK. */
    public void install() {
        this.progressBar.setProgress(100);
        this.statusView.setText("Download complete.");
        // Re-enabling the button lets the user download again if the installer is left without
        // installing.
        this.updateButton.setEnabled(true);
        // The authority is the package name plus ".updates" and must match the FileProvider
        // declared for the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".updates", this.apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK starts it in its own
        // task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // fetch stays null if the button was never pressed, and then there is no listener to
        // remove.
        if (this.fetch != null) {
            this.fetch.removeListener(this.downloadListener);
        }
        super.onDestroy();
    }

    /** Progress, end and failure of the APK's download. */
    public static final class UpdateDownloadListener extends AbstractFetchListener {
        public final InAppUpdate activity;

        public UpdateDownloadListener(InAppUpdate activity) {
            this.activity = activity;
        }

        /**
         * Matches by id once it is known, else by target path, so events of other downloads in the
         * shared Fetch instance are ignored.
         */
        private boolean isUpdate(DownloadInfo download) {
            return download.getId() == this.activity.downloadId
                    || (this.activity.apkFile != null && this.activity.apkFile.getPath().equals(download.getFile()));
        }

        @Override
        public void onProgress(DownloadInfo download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
            // A negative progress value is skipped, leaving the bar where it was.
            if (isUpdate(download) && download.getProgress() >= 0) {
                this.activity.progressBar.setProgress(download.getProgress());
            }
        }

        @Override
        public void onCompleted(DownloadInfo download) {
            if (isUpdate(download)) {
                this.activity.install();
            }
        }

        @Override
        public void onError(DownloadInfo download, Error error, Throwable throwable) {
            if (isUpdate(download)) {
                this.activity.downloadFailed();
            }
        }
    }
}
