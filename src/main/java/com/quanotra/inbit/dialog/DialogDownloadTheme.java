package com.quanotra.inbit.dialog;

import android.content.Context;

import com.quanotra.inbit.AndroidPlugin;

import java.io.File;

/**
 * Downloads a theme's music into GetSoundPath() and its thumbnail into GetImagePath(), then writes
 * the downloads row. themeId is not stored: the downloads table has no column for it, and the
 * apply step passes it to setcurrenttheme itself.
 */
public class DialogDownloadTheme extends DownloadDialog {
    private final int id;
    private final String musicUrl;
    private final String thumbUrl;
    private final String name;
    private final String gameObject;

    public DialogDownloadTheme(Context context, int id, String musicUrl, String thumbUrl, String name, String gameObject, int themeId) {
        super(context, new String[]{musicUrl, thumbUrl},
                new File[]{localFile(AndroidPlugin.GetSoundPath(), String.valueOf(id), musicUrl),
                        localFile(AndroidPlugin.GetImagePath(), String.valueOf(id), thumbUrl)});
        this.id = id;
        this.musicUrl = musicUrl;
        this.thumbUrl = thumbUrl;
        this.name = name;
        this.gameObject = gameObject;
    }

    @Override
    void onDownloaded(File[] files) {
        AndroidPlugin.mDatabaseManager.insertdownloads(id, files[0].getAbsolutePath(), files[1].getAbsolutePath(), name, gameObject, thumbUrl, musicUrl);
    }
}
