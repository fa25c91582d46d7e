/*
 * Checks the image picker that CallGallery opens. Two photos are put into a FakeMediaProvider, and
 * ImageSelectActivity is built from the intent CallGallery started. The test grants
 * READ_MEDIA_IMAGES, lays out the grid and taps one photo. The pick is then checked in three
 * places: the message to Unity, the crop-image table of DatabaseManager, and the activity
 * finishing.
 */
package com.quanotra.inbit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanotra.inbit.activity.ImageSelectActivity;
import com.quanotra.inbit.other.DatabaseManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;

import java.util.List;

/** J11: the image picker that Unity opens with CallGallery, over the device's photos. */
public class ImagePickTest extends AppTestBase {

    @Test
    public void asksForPhotosThenShowsThemAndATapSendsThePickToUnityAndCloses() {
        // The fake provider is registered under the MediaStore authority, so the inserts below and
        // the picker's later query both reach it.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        for (String name : new String[]{"beach.jpg", "party.jpg"}) {
            ContentValues photo = new ContentValues();
            photo.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidPlugin.CallGallery(host);
        ImageSelectActivity screen = Robolectric.buildActivity(ImageSelectActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        String[] permission = {Manifest.permission.READ_MEDIA_IMAGES};
        // Before it shows any photos, the screen asks for READ_MEDIA_IMAGES.
        assertArrayEquals(permission, shadowOf(screen).getLastRequestedPermission().requestedPermissions);

        shadowOf(screen.getApplication()).grantPermissions(permission);
        // Robolectric does not answer permission requests, so the granted result is delivered by
        // hand with request code 1.
        screen.onRequestPermissionsResult(1, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        RecyclerView grid = screen.findViewById(R.id.image_select_recycler);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        // Both seeded photos appear in the grid.
        assertEquals(2, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        List<String> picked = sent("SelectImage", "GetSelectedImagePath");
        assertEquals(1, picked.size());
        // The pattern allows digits and hyphens before ".jpg", so the stored copy may carry a
        // numbered suffix after the photo's name.
        assertTrue(picked.get(0), picked.get(0).matches("/.+/(beach|party)[-0-9]*\\.jpg"));
        DatabaseManager db = new DatabaseManager(screen);
        Cursor crops = db.getcropimages();
        assertTrue(crops.moveToFirst());
        // The picked path is stored in the "ipath" column, and the row's id is read from column 0.
        assertEquals(picked.get(0), crops.getString(crops.getColumnIndex("ipath")));
        int id = crops.getInt(0);
        crops.close();
        // Not cropped yet; once its row is removed the check answers false rather than crashing
        assertTrue(db.checkcropedpimages(id));
        db.removeselectedcropimages(id);
        assertFalse(db.checkcropedpimages(id));
        assertTrue(screen.isFinishing());
    }
}
