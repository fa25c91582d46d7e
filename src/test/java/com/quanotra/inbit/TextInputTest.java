/*
 * Checks the text entry screen that AndroidPlugin.editInput starts: a click on done with an empty
 * field sets an error and sends nothing, and once text is typed the same click sends it to Unity
 * and finishes the screen.
 */
package com.quanotra.inbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.quanotra.inbit.activity.TextActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

/** J10: the text input that Unity opens with editInput. */
public class TextInputTest extends AppTestBase {

    @Test
    public void emptyFieldWarnsAndSendsNothingThenTheTextGoesToUnityAndCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidPlugin.editInput(host);
        // editInput only records a started intent on host, so the screen is built from that intent
        // and runs with whatever extras editInput put on it.
        TextActivity screen = Robolectric.buildActivity(TextActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EditText field = screen.findViewById(R.id.text_name);
        View done = screen.findViewById(R.id.text_done);

        // The first click is made with nothing typed, so the empty case must be caught before any
        // message is queued.
        done.performClick();
        assertEquals("Plz Enter Something", String.valueOf(field.getError()));
        assertTrue(sent("SelectImage", "EditText").isEmpty());
        assertFalse(screen.isFinishing());

        field.setText("Happy Birthday");
        done.performClick();
        // A single-element list also proves that the earlier empty click queued nothing.
        assertEquals(Collections.singletonList("Happy Birthday"), sent("SelectImage", "EditText"));
        assertTrue(screen.isFinishing());
    }
}
