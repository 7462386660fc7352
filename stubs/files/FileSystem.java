// Stand-in for the Android telemetry agent's file system access of its disk buffer.
package files;

public final class FileSystem {
}
