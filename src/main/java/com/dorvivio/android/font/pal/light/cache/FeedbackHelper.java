/*
 * Builds a mailto SENDTO intent with subject and text extras and starts it through a chooser; the
 * one-argument form uses the support address, the subject "Feedback" and an empty text.
 */
package com.dorvivio.android.font.pal.light.cache;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts an e-mail to the support address, or to any address with a subject and a text.
 */
public class FeedbackHelper {

    private static final String SUPPORT_ADDRESS = "support@example.com";

    public static void sendFeedback(Context context) {
        sendFeedback(context, SUPPORT_ADDRESS, "Feedback", "");
    }

    public static void sendFeedback(Context context, String to, String subject, String body) {
        // The address is appended to the mailto URI as given, with no encoding.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(intent, "Send e-mail"));
    }
}
