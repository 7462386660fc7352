/*
 * Holds the remote Api it is built with; callers use the api field directly.
 */
package gateway;

/** The app's gateway to its remote API. */
public final class Gateway {
    public final remote.Api api;

    public Gateway(remote.Api api) {
        this.api = api;
    }
}
