// Stand-in for the Android telemetry agent's default customizer of a provider (nothing reads it).
package support;

public final class Marker {
    public Marker(int kind) { }
}
