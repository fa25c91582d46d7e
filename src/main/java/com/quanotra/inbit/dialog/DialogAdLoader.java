package com.quanotra.inbit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.quanotra.inbit.R;

/**
 * Shown while an ad is on its way; AndroidPlugin.hideadloader dismisses it. It cannot be
 * cancelled.
 */
public class DialogAdLoader extends Dialog {

    public DialogAdLoader(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ad_loader);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
