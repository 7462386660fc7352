// Stand-in for the Android telemetry agent's shared holder of the installers it found.
package installers;

public final class Services {
    public static state.Holder instance;
}
