// TastyToast library (com.sdsmdg:tastytoast). Stand-in: not served here; shows a plain Toast.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {

    /**
     * Shows the message at once, as the library does; the type (success, error, ...) only chose
     * the library's animation and is ignored here.
     */
    public static Toast makeText(Context context, String msg, int length, int type) {
        Toast toast = Toast.makeText(context, msg, length);
        toast.show();
        return toast;
    }
}
