/*
 * Starts the Parse SDK once when the app process starts, before any activity runs, using the
 * application id, client key and server address from string resources.
 */
package gonext.malayalam;

import android.app.Application;

import com.parse.Parse;

public class BibleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server))
                .build());
    }
}
