// Stand-in for the Android telemetry agent's source handed to its lazy disk-buffer setup.
package session;

public final class Source {
    public Source(int kind) { }
}
