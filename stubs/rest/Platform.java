// Stand-in for the REST library's Android platform: main-thread callbacks and default factories.
package rest;

public final class Platform {
    public static final MainThreadExecutor callbackExecutor = new MainThreadExecutor();
    public static final DefaultFactories factories = new DefaultFactories();

    private Platform() { }
}
