// Stand-in for the measurement SDK's script environment; state holds its variables.
package evaluation;

import com.google.android.gms.internal.measurement.c;

public final class Environment {
    public c state;

    public Environment(c state) {
        this.state = state;
    }
}
