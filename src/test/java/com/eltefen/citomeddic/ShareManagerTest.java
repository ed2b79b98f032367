/*
 * Checks ShareManager.shareTerm. It must start a chooser titled share_chooser_title around a
 * plain-text intent, and the intent's text ends with a signature of the app name and store link.
 */
package com.eltefen.citomeddic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    private final Activity context = Robolectric.buildActivity(Activity.class).get();
    /**
     * Expected at the end of every shared text.
     */
    private final String signature = "\n" + context.getString(R.string.app_name) + " - "
            + context.getString(R.string.app_play_market_link);

    private Intent share(String title, String description) {
        ShareManager.shareTerm(title, description, context);
        Intent chooser = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(context.getString(R.string.share_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void sharesTheTermAsPlainText() {
        Intent intent = share("Аорта (aorta)", "<b>Аорта (aorta)</b> Значение: крупнейшая &quot;артерия&quot;");

        assertEquals("text/plain", intent.getType());
        // The description's tags are stripped and its leading copy of the title does not repeat.
        // Two line breaks come before "Значение" and one after it, and &quot; becomes a single
        // quote.
        assertEquals("Аорта (aorta) \n\nЗначение\n: крупнейшая 'артерия'" + signature,
                intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void missingPartsLeaveTheSignature() {
        // A null description leaves just the title. A null title leaves the description's text
        // with its tags stripped.
        assertEquals("Аорта" + signature, share("Аорта", null).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Аорта" + signature, share(null, "<i>Аорта</i>").getStringExtra(Intent.EXTRA_TEXT));
    }
}
