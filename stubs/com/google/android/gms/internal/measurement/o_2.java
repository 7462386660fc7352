// Stand-in for the measurement SDK's script callback.
package com.google.android.gms.internal.measurement;

import java.util.List;

import scripting.Scope;

public interface o_2 {
    n_2 a(Scope scope, List<? extends Q2_2> args);
}
