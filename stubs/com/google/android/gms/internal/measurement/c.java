// Stand-in for the measurement SDK's script variables; clone() copies them (not their values).
package com.google.android.gms.internal.measurement;

import java.util.HashMap;

public class c extends HashMap<String, Object> {
}
