// Stand-in for a storage library's store: the private preferences file its configuration names.
package storage;

import android.content.Context;
import android.content.SharedPreferences;

public class Impl {
    public final SharedPreferences preferences;

    public Impl(Context context, Config config) {
        preferences = context.getSharedPreferences(config.name, Context.MODE_PRIVATE);
    }
}
