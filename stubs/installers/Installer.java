// Stand-in for the Android telemetry agent's instrumentation: installed with the app and the SDK.
package installers;

import android.app.Application;

public interface Installer {
    void install(Application application, filestore.FileStore sdk);
}
