/*
 * Builds a plain-text share of a term and opens the system chooser for it. The description is
 * cleaned of markup and the repeated title, and headed sections are spread onto separate lines. A
 * line with the app name and store link is appended.
 */
package com.eltefen.citomeddic;

import android.content.Context;
import android.content.Intent;

import java.util.regex.Pattern;

public class ShareManager {

    // Public

    public static void shareTerm(String title, String description, Context context) {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);

        if (description != null) {
            // Removes everything from each "<" to the next ">".
            description = description.replaceAll("\\<[^>]*>", "");
            // The title is stripped from the description because it is prepended separately below;
            // only its first occurrence is removed.
            if (title != null) {
                // Title is matched literally, not as a regex
                description = description.replaceFirst(Pattern.quote(title), "");
            }
            description = description.replace("&quot;", "'");

            // Each heading word gets two blank lines before it and a line break after it, and
            // replace hits every occurrence, even mid-sentence. Example: title "ABC" with
            // "<b>ABC</b> Значение x" becomes " \n\nЗначение\n x".
            description = description.replace("Расшифровка", "\n\nРасшифровка\n");
            description = description.replace("Происхождение", "\n\nПроисхождение\n");
            description = description.replace("Значение", "\n\nЗначение\n");
            description = description.replace("Примеры", "\n\nПримеры\n");
            description = description.replace("Перевод", "\n\nПеревод\n");
        }

        // Nulls become empty strings, so a share with neither title nor description still carries
        // the app line.
        String text = (title != null ? title : "") +
                (description != null ? description : "") +
                "\n" + context.getString(R.string.app_name) + " - " + context.getString(R.string.app_play_market_link);

        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType("text/plain");

        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_chooser_title)));
    }
}
