package com.quanotra.inbit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quanotra.inbit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shared by the download dialogs. When shown, it fetches each URL into the file at the same index
 * on a background thread, with the total percent on screen. When every file is in place it calls
 * onDownloaded on the main thread and dismisses itself. When one fails, the files are deleted, a
 * toast says so and it dismisses without calling onDownloaded.
 */
abstract class DownloadDialog extends Dialog {
    private static final String TAG = "DownloadDialog";

    private final String[] urls;
    private final File[] files;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressBar progressBar;
    private TextView percentText;
    private boolean started = false;
    private int lastPercent = -1;

    DownloadDialog(Context context, String[] urls, File[] files) {
        super(context);
        this.urls = urls;
        this.files = files;
        setCancelable(false);
    }

    /**
     * Runs on the main thread after every file has been written, just before dismiss.
     */
    abstract void onDownloaded(File[] files);

    /**
     * A file in dir named after the prefix and the last path segment of the URL, e.g. prefix "12"
     * and ".../music/a.mp3" give "12_a.mp3".
     */
    static File localFile(String dir, String prefix, String url) {
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        return new File(dir, prefix + "_" + (name == null ? "file" : name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download);
        progressBar = findViewById(R.id.dialog_download_progress);
        percentText = findViewById(R.id.dialog_download_percent);
        showPercent(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!started) {
            started = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    downloadAll();
                }
            }).start();
        }
    }

    private void downloadAll() {
        boolean ok = true;
        try {
            for (int i = 0; i < urls.length; i++) {
                download(i);
            }
        } catch (IOException e) {
            Log.e(TAG, "download failed: " + e);
            for (File file : files) {
                file.delete();
            }
            ok = false;
        }
        final boolean success = ok;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    onDownloaded(files);
                } else {
                    Toast.makeText(getContext(), R.string.dialog_download_failed, Toast.LENGTH_SHORT).show();
                }
                dismiss();
            }
        });
    }

    private void download(int index) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(urls[index]).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + urls[index]);
            }
            long length = connection.getContentLength();
            File parent = files[index].getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(files[index])) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (length > 0) {
                        publish((int) ((index * 100 + done * 100 / length) / urls.length));
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
        publish((index + 1) * 100 / urls.length);
    }

    private void publish(final int percent) {
        if (percent == lastPercent) {
            return;
        }
        lastPercent = percent;
        handler.post(new Runnable() {
            @Override
            public void run() {
                showPercent(percent);
            }
        });
    }

    private void showPercent(int percent) {
        progressBar.setProgress(percent);
        percentText.setText(getContext().getString(R.string.dialog_download_percent, percent));
    }
}
