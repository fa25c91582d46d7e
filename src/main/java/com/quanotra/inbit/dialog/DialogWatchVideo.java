/*
 * Builds a dialog from a particle's name and thumbnail URL and wires its button to the rewarded ad
 * of AdmobLoadAds. The dialog is dismissed only from the ad callback, so a caller's dismiss
 * listener runs after that callback rather than when the button is tapped.
 */
package com.quanotra.inbit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quanotra.inbit.R;
import com.quanotra.inbit.other.AdmobLoadAds;

/**
 * Shows a particle and a watch button. The button goes through the rewarded ad, and the dialog
 * dismisses itself in the ad's callback; callers start the download on dismiss.
 */
public class DialogWatchVideo extends Dialog {
    private final String name;
    private final String thumb;

    public DialogWatchVideo(Context context, String name, String thumb) {
        super(context);
        this.name = name;
        this.thumb = thumb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_watch_video);
        TextView nameText = findViewById(R.id.dialog_watch_name);
        ImageView thumbImage = findViewById(R.id.dialog_watch_thumb);
        Button watchButton = findViewById(R.id.dialog_watch_button);
        nameText.setText(name);
        // Glide loads the thumbnail into the image view asynchronously, using the dialog's
        // context.
        Glide.with(getContext()).load(thumb).into(thumbImage);
        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap asks for a rewarded ad; whether callbackCall runs, and when, is decided
                // inside AdmobLoadAds.
                AdmobLoadAds.getInstance().showRewardAd(getContext(), new AdmobLoadAds.MyCallback() {
                    @Override
                    public void callbackCall() {
                        // Dismissing here runs whatever dismiss listener the caller set, which is
                        // where a download would begin.
                        dismiss();
                    }
                });
            }
        });
    }
}
