/*
 * A modal spinner that cannot be cancelled; subclasses can swap its layout through the
 * package-private constructor, as DialogAdLoader does.
 */
package com.quanotra.inbit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.quanotra.inbit.R;

/**
 * A spinner that back and outside touches cannot close; AndroidPlugin.hideloader dismisses it.
 */
public class DialogLoader extends Dialog {
    private final int layout;

    public DialogLoader(Context context) {
        this(context, R.layout.dialog_loader);
    }

    DialogLoader(Context context, int layout) {
        super(context);
        this.layout = layout;
        // Only a dismiss call in code closes the dialog.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since a window feature cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        // The transparent window background lets the layout show without the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
