/*
 * Picks a photo for the Unity side. onCreate asks for the media read permission that fits the API
 * level. Once it is granted, either at once or in onRequestPermissionsResult, loadImages fills the
 * shared images list from MediaStore and installs an ImageAdapter over it. A tap goes through
 * selectImage, which adds the path to cropimages only if it is absent, clears
 * AndroidPlugin.android_2, messages Unity and finishes.
 */
package com.quanotra.inbit.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.unity3d.player.UnityPlayer;
import com.quanotra.inbit.AndroidPlugin;
import com.quanotra.inbit.R;
import com.quanotra.inbit.other.DatabaseManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

/**
 * Grid of the device's photos, newest first. A tap records the photo in cropimages, sends its
 * path to the Unity object "SelectImage" through "GetSelectedImagePath" and closes the screen.
 */
public class ImageSelectActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    DatabaseManager manager;
    /**
     * Filled by loadImages and read by ImageAdapter by position; it is cleared first, so a second
     * load does not duplicate entries.
     */
    ArrayList<String> images = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        recyclerView = findViewById(R.id.image_select_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(ImageSelectActivity.this, 3));
        manager = new DatabaseManager(ImageSelectActivity.this);

        // From Android 13 (TIRAMISU) image reads need READ_MEDIA_IMAGES, so older devices still
        // ask for READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(ImageSelectActivity.this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            // Request code 1 is matched in onRequestPermissionsResult; if the user refuses, no
            // images are loaded and the grid stays empty.
            ActivityCompat.requestPermissions(ImageSelectActivity.this, new String[]{permission}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, hence the length check before
        // index 0 is read.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    /**
     * Reads the file path of every image in external storage, newest first.
     */
    public void loadImages() {
        images.clear();
        // Only the DATA column, the file path, is fetched, sorted by DATE_ADDED in descending
        // order.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query can return null; the grid is then set over an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The column index is looked up for each row, and rows whose path is null are
                // skipped.
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                if (path != null) {
                    images.add(path);
                }
            }
            cursor.close();
        }
        recyclerView.setAdapter(new ImageAdapter());
    }

    public void selectImage(String path) {
        // Keeps one cropimages row per path; a new row gets an empty string and 0 for its other
        // two values.
        if (!manager.checkcropimages(path)) {
            manager.insertcropimages(path, "", 0);
        }
        AndroidPlugin.android_2 = false;
        // Unity delivers this to the method GetSelectedImagePath on the GameObject named
        // SelectImage, with the path as its string argument.
        UnityPlayer.UnitySendMessage("SelectImage", "GetSelectedImagePath", path);
        finish();
    }

    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_select, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final String path = images.get(position);
            // Glide is only started when AndroidPlugin.isValidContextForGlide accepts this
            // activity; otherwise the cell keeps no picture.
            if (AndroidPlugin.isValidContextForGlide(ImageSelectActivity.this)) {
                Glide.with(ImageSelectActivity.this).load(path).centerCrop().into(holder.image);
            }
            // path is final so the listener can capture it; rebinding a recycled holder replaces
            // the listener with one for the new path.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectImage(path);
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            ImageView image;

            public Holder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image_select_item);
            }
        }
    }
}
