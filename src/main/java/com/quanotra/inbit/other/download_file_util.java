package com.quanotra.inbit.other;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.quanotra.inbit.AndroidPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Saves a status file into AndroidPlugin.SAVED_MEDIA_PATH2, which ends with a separator.
 */
public class download_file_util {

    /**
     * Copies src to SAVED_MEDIA_PATH2 + name on the calling thread, so the copy exists when this
     * returns. An existing file of that name is overwritten.
     */
    public void downloadFile(String src, String name, Context context) {
        File dir = new File(AndroidPlugin.SAVED_MEDIA_PATH2);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File dest = new File(AndroidPlugin.SAVED_MEDIA_PATH2 + name);
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e("download_file_util", "downloadFile: " + e);
            dest.delete();
            Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{dest.getAbsolutePath()}, new String[]{getMimeType(dest)}, null);
        Toast.makeText(context, "Saved to " + AndroidPlugin.SAVED_MEDIA_PATH2, Toast.LENGTH_SHORT).show();
    }

    /**
     * The types the status lists hold come from this table; anything else is asked of
     * MimeTypeMap, which gives null for an unknown extension.
     */
    public static String getMimeType(File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        switch (extension) {
            case "mp4":
                return "video/mp4";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            default:
                return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
    }
}
