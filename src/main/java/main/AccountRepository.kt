/*
 * Turns changes to one SharedPreferences key into a cold Flow. Each collector registers its own
 * change listener, receives the current value first, and unregisters when collection ends.
 */
package main

import android.content.SharedPreferences

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

import prefs.PreferenceStore

/**
 * The signed-in account, kept in the preferences under [KEY_ACCOUNT_ID].
 */
class AccountRepository(preference: PreferenceStore) {

    companion object {
        const val KEY_ACCOUNT_ID = "account_id"
    }

    /** Emits the stored account id and each new one; until one is stored it emits nothing. */
    val accountId: Flow<String> = callbackFlow {
        val preferences = preference.sharedPreferences
        fun sendStored() {
            // Removing the key reads as null and sends nothing, so collectors keep the last id
            // they received.
            preferences.getString(KEY_ACCOUNT_ID, null)?.let { trySend(it) }
        }
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == KEY_ACCOUNT_ID) sendStored()
        }
        // The listener is registered before the stored value is read, so a change landing between
        // the two steps is never lost. At worst the same id is sent twice, and
        // distinctUntilChanged drops the repeat.
        preferences.registerOnSharedPreferenceChangeListener(listener)
        sendStored()
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.distinctUntilChanged()
}
