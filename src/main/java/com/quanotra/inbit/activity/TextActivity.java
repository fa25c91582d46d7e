/*
 * Shows a text entry screen. When the tick is tapped with non-empty text, it sends that text to
 * Unity and closes. On creation it logs one Firebase Analytics event and loads three icons with
 * Glide. Back and the tick both end the activity through onBackPressed.
 */
package com.quanotra.inbit.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;
import com.quanotra.inbit.AndroidPlugin;
import com.quanotra.inbit.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class TextActivity extends AppCompatActivity {
    TextView text;
    RelativeLayout tick;
    ImageView back,done_back,pencil,background;
    Context context;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that views inflated by this activity go through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        Log.e("Event----","bitvideo_maker_TextActivity");

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        firebaseAnalytics.logEvent("bitvideo_maker_TextActivity", bundle);

        context = this;
        text = findViewById(R.id.text_name);
        tick = findViewById(R.id.text_done);
        pencil = findViewById(R.id.text_pencil);
        back = findViewById(R.id.text_select_back_button);
        background = findViewById(R.id.text_select_background);
        done_back = findViewById(R.id.text_done_back);


        // Icons are loaded only when AndroidPlugin.isValidContextForGlide accepts this context.
        // Otherwise the views keep their layout images.
        if (AndroidPlugin.isValidContextForGlide(context)) {
            Glide.with(context).load(R.drawable.home_back_button).into(back);
            Glide.with(context).load(R.drawable.ic_pencil).into(pencil);
            Glide.with(context).load(R.drawable.ic_next).into(done_back);

        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onBackPressed already calls finish, so the finish() below is a second call.
                onBackPressed();
                finish();
            }
        });
        tick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any non-empty text is accepted, including text made only of spaces.
                if (text.getText().toString().length() > 0) {
                    AndroidPlugin.android_2 = false;
                    // UnitySendMessage takes the target object "SelectImage", the method
                    // "EditText" and the text as its argument. AndroidPlugin.android_2 is cleared
                    // just before.
                    UnityPlayer.UnitySendMessage("SelectImage", "EditText", text.getText().toString());
                    onBackPressed();

                } else {
                    text.setError("Plz Enter Something");
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses pending Glide requests on the application context, so they stop beyond this
        // activity too.
        if (AndroidPlugin.isValidContextForGlide(getApplicationContext())) {
            Glide.with(getApplicationContext()).pauseRequests();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes after the default back handling, so the screen closes even if a fragment
        // consumed the back press.
        super.onBackPressed();
        finish();
    }
}
