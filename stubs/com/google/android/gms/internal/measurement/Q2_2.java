// Stand-in for the measurement SDK's argument that gives a callback its environment.
package com.google.android.gms.internal.measurement;

import evaluation.Environment;

public final class Q2_2 {
    public final Environment env;

    public Q2_2(Environment env) {
        this.env = env;
    }
}
