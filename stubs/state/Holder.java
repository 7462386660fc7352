// Stand-in for the Android telemetry agent's telephony service state, and its holder of the
// installers found on the class path (java.util.ServiceLoader), loaded on first use.
package state;

import android.telephony.TelephonyManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ServiceLoader;

public final class Holder {
    public kotlin.Lazy providers;

    public Holder(TelephonyManager telephonyManager) { }

    public Holder() {
        providers = kotlin.LazyKt.lazy(() -> {
            Map<Class<?>, installers.Installer> found = new LinkedHashMap<>();
            for (installers.Installer installer : ServiceLoader.load(installers.Installer.class, installers.Installer.class.getClassLoader())) {
                found.put(installer.getClass(), installer);
            }
            return found;
        });
    }
}
