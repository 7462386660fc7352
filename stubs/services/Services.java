// Stand-in for the Android telemetry agent's crash and ANR callbacks, and (static) its services.
package services;

public final class Services {
    /** The process's services, built once. */
    public static ServiceList instance;
}
