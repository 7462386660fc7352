// Stand-in for the measurement SDK's script value (a callback's result).
package com.google.android.gms.internal.measurement;

public interface n_2 {
}
