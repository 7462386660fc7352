// Stand-in for the Android telemetry agent's access to its one instrumentation loader.
package instrumentation;

public final class Sdks {
    private static final InstrumentationLoader LOADER = new InstrumentationLoader();

    private Sdks() { }

    public static InstrumentationLoader get() {
        return LOADER;
    }
}
