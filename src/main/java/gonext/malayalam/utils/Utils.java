/*
 * Static helpers shared by screens: a one-button alert, text sharing through the system chooser,
 * and the read marker. The marker is stored as one JSON string in private shared preferences, so
 * each save replaces the previous one.
 */
package gonext.malayalam.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    private static final String PREFERENCES = "bible";
    private static final String READ_MARKER = "readMarker";

    public static void showAlert(String message, Context context) {
        // A null listener makes OK only dismiss the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }

    public static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser wraps the send intent, so the started intent carries it as EXTRA_INTENT,
        // which is where the tests read the text.
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    public static void saveReadMarker(Context context, String name, int version, int index, int id) {
        try {
            JSONObject readMarker = new JSONObject().put("name", name).put("version", version).put("index", index).put("id", id);
            // apply writes to disk in the background, but reads through the same preferences see
            // the new value at once.
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(READ_MARKER, readMarker.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static JSONObject getReadMarker(Context context) {
        try {
            // A missing key parses the "{}" default and a malformed value falls into the catch, so
            // an object comes back either way and is read with opt defaults such as id -1.
            return new JSONObject(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(READ_MARKER, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
