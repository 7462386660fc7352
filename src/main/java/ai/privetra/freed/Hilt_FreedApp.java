/*
 * Lazily builds one Dependencies component per application object and fills FreedApp's crash tree
 * from it in onCreate. Activities reach the same component by casting getApplication() to this
 * class.
 */
package ai.privetra.freed;

import android.app.Application;

import main.Dependencies;

import util.CrashTree;

/**
 * Base of FreedApp in the place of the one Hilt generates: creates the app's component and injects
 * FreedApp's fields in onCreate, before FreedApp's own onCreate body runs.
 */
public abstract class Hilt_FreedApp extends Application {
    private Dependencies component;

    public Dependencies getComponent() {
        if (component == null) {
            component = new Dependencies(this);
        }
        return component;
    }

    @Override
    public void onCreate() {
        ((FreedApp) this).crashTree = (CrashTree) getComponent().crashTreeProvider.get();
        super.onCreate();
    }
}
