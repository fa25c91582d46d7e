/*
 * Single-file subclass of DownloadDialog; the file name is "song_" plus the id, so id 5 with
 * ".../a.mp3" becomes "song_5_a.mp3" in the sound folder.
 */
package com.quanotra.inbit.dialog;

import android.content.Context;

import com.quanotra.inbit.AndroidPlugin;

import java.io.File;

/**
 * Downloads a song into GetSoundPath(), then writes its songdownloads row under url.
 */
public class DialogDownloadSong extends DownloadDialog {
    private final int id;
    private final String url;
    private final int catId;

    public DialogDownloadSong(Context context, int id, String url, int catId) {
        super(context, new String[]{url},
                new File[]{localFile(AndroidPlugin.GetSoundPath(), "song_" + id, url)});
        this.id = id;
        this.url = url;
        this.catId = catId;
    }

    @Override
    void onDownloaded(File[] files) {
        // files[0] is the only entry, matching the one URL passed to super.
        AndroidPlugin.mDatabaseManager.insertsongdownloads(id, files[0].getAbsolutePath(), url, catId);
    }
}
