/*
 * Opens the private preferences file named from the package name plus "_preferences", so every
 * instance reads and writes the same file.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's preferences.
 */
class PreferenceStore(context: Context) {
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
