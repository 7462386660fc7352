/*
 * Provider fields are created in declaration order before the constructor body runs, so
 * contextHolder is assigned after them. That order is harmless, because creating a provider builds
 * nothing until its first get(). Eleven providers go through a ServiceFactory that receives this
 * component and a fixed position from 0 to 10. The chrome client, feature flags and crash tree
 * come from their no-argument constructors.
 */
package main;

import android.content.Context;

import javax.inject.Provider;

import app.GrowthBookManager;
import app.service.ServiceFactory;

import util.CrashTree;

import web.AppChromeClient;

/**
 * The app's component: the one place that builds the dependency graph. Each provider builds its
 * dependency once, through ServiceFactory at that position, and shares it for the app's lifetime.
 */
public final class Dependencies {
    public final contexts.ContextHolder contextHolder;

    public final Provider sessionProvider = shared(0);
    public final Provider accountProvider = shared(1);
    public final Provider preferenceProvider = shared(2);
    public final Provider webManagerProvider = shared(3);
    public final Provider telemetryProvider = shared(4);
    public final Provider sessionManagerProvider = shared(5);
    public final Provider repositoryProvider = shared(6);
    public final Provider gatewayProvider = shared(7);
    public final Provider apiProvider = shared(8);
    public final Provider retrofitProvider = shared(9);
    public final Provider billingClientProvider = shared(10);
    public final Provider growthBookProvider = new Shared(GrowthBookManager::new);
    public final Provider chromeClientProvider = new Shared(AppChromeClient::new);
    public final Provider crashTreeProvider = new Shared(CrashTree::new);

    public Dependencies(Context applicationContext) {
        contextHolder = new contexts.ContextHolder(applicationContext);
    }

    private Provider shared(int position) {
        return new Shared(new ServiceFactory(this, position, 0));
    }

    /** Builds on the first get() and hands out that instance afterwards. */
    private static final class Shared implements Provider {
        private final Provider factory;
        private Object instance;

        Shared(Provider factory) {
            this.factory = factory;
        }

        @Override
        public synchronized Object get() {
            // get() is synchronized, so two threads calling it at once still build only one
            // instance. A factory that returns null is simply called again on the next get().
            if (instance == null) {
                instance = factory.get();
            }
            return instance;
        }
    }
}
