package com.quanotra.inbit.dialog;

import android.content.Context;

import com.quanotra.inbit.R;

/**
 * Shown while an ad is on its way; AndroidPlugin.hideadloader dismisses it. It cannot be
 * cancelled.
 */
public class DialogAdLoader extends DialogLoader {

    public DialogAdLoader(Context context) {
        super(context, R.layout.dialog_ad_loader);
    }
}
