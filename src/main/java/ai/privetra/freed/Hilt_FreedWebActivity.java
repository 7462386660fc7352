/*
 * Fills all seven of FreedWebActivity's injected fields from the application's Dependencies
 * component before AppCompatActivity.onCreate runs, so every field is set before any of the
 * activity's own code that follows super.onCreate. Every provider hands out a single shared
 * instance, so each launch of the activity receives the same web manager, telemetry, billing
 * client, preferences and other objects as the launch before it.
 */
package ai.privetra.freed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.GrowthBookManager;

import com.android.billingclient.api.BillingClient;

import main.AccountRepository;
import main.Dependencies;
import main.WebManager;

import prefs.PreferenceStore;

import tracing.Telemetry;

import web.AppChromeClient;

/**
 * Base of FreedWebActivity in the place of the one Hilt generates: injects its fields from the
 * app's component before the activity is created.
 */
public abstract class Hilt_FreedWebActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The application must extend Hilt_FreedApp, or this cast throws ClassCastException.
        Dependencies component = ((Hilt_FreedApp) getApplication()).getComponent();
        FreedWebActivity activity = (FreedWebActivity) this;
        activity.webManager = (WebManager) component.webManagerProvider.get();
        activity.telemetry = (Telemetry) component.telemetryProvider.get();
        activity.account = (AccountRepository) component.accountProvider.get();
        activity.growthBook = (GrowthBookManager) component.growthBookProvider.get();
        activity.chromeClient = (AppChromeClient) component.chromeClientProvider.get();
        activity.billingClient = (BillingClient) component.billingClientProvider.get();
        activity.freedPreference = (PreferenceStore) component.preferenceProvider.get();
        super.onCreate(savedInstanceState);
    }
}
