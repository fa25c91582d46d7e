/*
 * Sets up a two-file download into GetParticlePath(): index 0 is the thumbnail, named with the
 * prefix "<id>_thumb", and index 1 is the particle bundle, named with the plain id. When
 * DownloadDialog reports both files written, onDownloaded stores the particle's metadata, both
 * absolute paths and both source URLs in one database insert.
 */
package com.quanotra.inbit.dialog;

import android.content.Context;

import com.quanotra.inbit.AndroidPlugin;

import java.io.File;

/**
 * Downloads a particle's thumbnail and bundle into GetParticlePath(), then writes the
 * particledownloads row with both local paths and both URLs.
 */
public class DialogDownloadParticle extends DownloadDialog {
    private final int id;
    private final int categoryId;
    private final int isPremium;
    private final String themeName;
    private final String prefabName;
    private final String thumbUrl;
    private final String particleUrl;

    public DialogDownloadParticle(Context context, int id, int categoryId, int isPremium, String themeName, String prefabName, String thumbUrl, String particleUrl) {
        // The URL and File arrays must stay in the same order, because onDownloaded reads files[0]
        // as the thumbnail and files[1] as the bundle; for example id 7 with ".../p/fire.bundle"
        // gives "7_fire.bundle".
        super(context, new String[]{thumbUrl, particleUrl},
                new File[]{localFile(AndroidPlugin.GetParticlePath(), id + "_thumb", thumbUrl),
                        localFile(AndroidPlugin.GetParticlePath(), String.valueOf(id), particleUrl)});
        this.id = id;
        this.categoryId = categoryId;
        this.isPremium = isPremium;
        this.themeName = themeName;
        this.prefabName = prefabName;
        this.thumbUrl = thumbUrl;
        this.particleUrl = particleUrl;
    }

    @Override
    void onDownloaded(File[] files) {
        AndroidPlugin.mDatabaseManager.insertparticledownloads(id, categoryId, isPremium, themeName, prefabName,
                files[0].getAbsolutePath(), files[1].getAbsolutePath(), thumbUrl, particleUrl);
    }
}
