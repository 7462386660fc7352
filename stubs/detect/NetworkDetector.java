// Stand-in for the Android telemetry agent's network detector type.
package detect;

public interface NetworkDetector {
}
