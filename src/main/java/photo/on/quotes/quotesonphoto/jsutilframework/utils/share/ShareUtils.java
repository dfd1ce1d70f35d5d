/*
 * Holds two unrelated helpers. createShareIntent builds a plain-text ACTION_SEND intent, and
 * showStatus maps a numeric status either to a toast or to spoken text. Only status 4 speaks,
 * after periods and surrogate-pair characters are removed from the text.
 */
package photo.on.quotes.quotesonphoto.jsutilframework.utils.share;

import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import photo.on.quotes.quotesonphoto.util.DebugLog;

public class ShareUtils {
    // Creates a sharing Intent
    public static Intent createShareIntent(String shareText) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.setType("text/plain");
        return shareIntent;
    }

    public static void showStatus(Context context, TextToSpeech textToSpeech, String text, int what) {
        DebugLog.log("ContentValues", " == " + what);
        // This runs before the switch, so text must be non-null for every status, not only for
        // status 4.
        text = text.replaceAll("[.]", "");
        // textToSpeech is used only for status 4. Any value outside 1 to 4 shows the generic error
        // toast.
        switch (what) {
            case 1:
                Toast.makeText(context, "Service is not Initialization yet", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(context, "Service Initialization Failed!", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(context, "This Language is not supported", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                // QUEUE_FLUSH drops anything still queued, so only this text plays.
                textToSpeech.speak(stripSurrogatePairs(text), TextToSpeech.QUEUE_FLUSH, null);
                break;
            default:
                Toast.makeText(context, "Unknown Error Occurred", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * Drops both chars of every surrogate pair, such as an emoji, while lone surrogates and
     * ordinary chars are kept. For example, "hi" followed by one emoji becomes "hi". Null is
     * returned as null.
     */
    private static String stripSurrogatePairs(String str) {
        if (str == null) {
            return null;
        }

        StringBuilder out = new StringBuilder();
        int last = str.length();

        for (int i = 0; i < last; i++) {
            if (i < last - 1 && Character.isSurrogatePair(
                    str.charAt(i), str.charAt(i + 1))) {
                // Skips the low half so that the pair is not examined a second time.
                i++;
            } else {
                out.append(str.charAt(i));
            }
        }
        return out.toString();
    }
}
