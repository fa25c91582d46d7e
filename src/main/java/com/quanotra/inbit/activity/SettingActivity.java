/*
 * Shows a settings screen whose rows open sharing, rating, a feedback email and web pages, and
 * displays the installed version name. onCreate binds the views, loads the icons through Glide
 * when a context check passes, and wires each row to a helper method. Each helper builds an
 * implicit Intent, and any failure is only logged. Back, from either the on-screen icon or the
 * system key, starts the home activity and finishes this one. Sharing depends on an image file
 * under a path from the plugin class and on a FileProvider authority built from the package name.
 */
package com.quanotra.inbit.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.quanotra.inbit.AndroidPlugin;
import com.quanotra.inbit.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;

public class SettingActivity extends AppCompatActivity {
    /**
     * Public view fields are assigned in onCreate and stay null until then.
     */
    public ImageView ishare, irate, ifeed, imore, icopy, iterms, iprivacy, back, version;
    public RelativeLayout shareapp, rateus, feedback, moreapps, copyright, privacy, terms;
    public TextView vcode;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity; it
        // must happen here, before any layout is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        back = findViewById(R.id.setting_back);
        ishare = findViewById(R.id.setting_share_icon);
        irate = findViewById(R.id.setting_rate_icon);
        ifeed = findViewById(R.id.setting_feedback_icon);
        imore = findViewById(R.id.setting_more_icon);
        icopy = findViewById(R.id.setting_copyright_icon);
        iterms = findViewById(R.id.setting_terms_icon);
        iprivacy = findViewById(R.id.setting_privacy_icon);
        shareapp = findViewById(R.id.setting_share_rl);
        rateus = findViewById(R.id.setting_rate_rl);
        feedback = findViewById(R.id.setting_feedback_rl);
        moreapps = findViewById(R.id.setting_moreapps_rl);
        copyright = findViewById(R.id.setting_copyright_rl);
        terms = findViewById(R.id.setting_terms_rl);
        privacy = findViewById(R.id.setting_privacy_rl);
        version = findViewById(R.id.setting_version_icon);
        vcode = findViewById(R.id.version_code);
        // When the check fails no icon is loaded, so each ImageView keeps whatever the layout
        // itself defines.
        if (AndroidPlugin.isValidContextForGlide(this)) {
            Glide.with(this).load(R.drawable.setting_share).into(ishare);
            Glide.with(this).load(R.drawable.setting_rate).into(irate);
            Glide.with(this).load(R.drawable.setting_feedback).into(ifeed);
            Glide.with(this).load(R.drawable.setting_moreapps).into(imore);
            Glide.with(this).load(R.drawable.setting_copyright).into(icopy);
            Glide.with(this).load(R.drawable.setting_terms).into(iterms);
            Glide.with(this).load(R.drawable.settting_privacy).into(iprivacy);
            Glide.with(this).load(R.drawable.setting_version).into(version);
            Glide.with(this).load(R.drawable.creation_back).into(back);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareapp();
            }
        });
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateus();
            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                feedback();
            }
        });
        moreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotourl("https://play.google.com/store/apps/developer?id=Example+Studio");
            }
        });
        copyright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotourl("https://apps.example/WBitMaster/copyright_policy.html");
            }
        });
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotourl("https://apps.example/WBitMaster/terms_of_service.html");
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotourl("https://apps.example/WBitMaster/privacy_policy.html");
            }
        });
        // The version name comes from the package manager for this app's own package; if the
        // lookup throws, the stack trace is printed and the label keeps its layout text.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            vcode.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses pending Glide requests tied to the application context, not just this activity.
        Glide.with(getApplicationContext()).pauseRequests();
    }
    @Override
    public void onBackPressed() {
        // Back does not pop the task stack: it starts the home activity explicitly, then finishes
        // this one so it is not left behind it.
        startActivity(new Intent(this,HomeActivity.class));
        finish();
    }
    public void feedback(){
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            // ANDROID_ID is the per-device identifier from secure settings; it is added to the
            // mail body with the version, OS release and model.
            String deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email
            // addresses.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // Each part is passed through Uri.encode separately, so spaces, colons and newlines in
            // the subject or body cannot break the query structure of the mailto URI.
            String uriText = "mailto:" + Uri.encode("support@apps.example") +
                    "?subject=" + Uri.encode("App:Spoof Bit") +
                    "&body=" + Uri.encode("Give Your Valuable Feedback" + "\n\nVersion : " + versionName + "\nAndroid OS : " + Build.VERSION.RELEASE +"\nModel : " + Build.MODEL +"\nDevice Id : " + deviceid);
            intent.setData(Uri.parse(uriText.replaceAll("\\n", "\n")));
            startActivity(intent);
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }
    public void shareapp() {
        // The shared image is always the file named LatestShare.jpg inside the directory returned
        // by the plugin.
        String imagetoshare = AndroidPlugin.GetImagePath() + "/" + "LatestShare.jpg";
        File file = new File(imagetoshare);
        // If the file is missing, the plugin's loadimage is called, and the code then continues
        // with the same File object whether or not it now exists.
        if (!file.exists()) {
            AndroidPlugin.loadimage(this);
        }
        try {
            // The authority must equal the provider declared in the manifest; getUriForFile throws
            // IllegalArgumentException when the path is not covered by that provider, and the
            // catch below logs it.
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent shareintent = new Intent(android.content.Intent.ACTION_SEND);
            shareintent.setType("image/jpg");
            shareintent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            shareintent.putExtra(Intent.EXTRA_TEXT, "Spoof Bit" + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
            // The receiving app gets temporary read access to the content URI; without this flag
            // it cannot open the image.
            shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareintent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareintent, "choose one"));
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }
    public void rateus(){
        try {
            // Opens the store listing for this package; if no app can handle the view intent, the
            // ActivityNotFoundException is logged instead of crashing.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }catch (Exception e) {
            Log.e("error", e.toString());
        }
    }
    public void gotourl(String url){
        try {
            // The URL is parsed without checks, so a malformed address only fails when no activity
            // resolves it, which the catch logs.
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }
}
