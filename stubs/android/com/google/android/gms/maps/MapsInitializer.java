// Stand-in for Google Maps' MapsInitializer: the plain map needs no setup.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public static void initialize(Context context) {
    }
}
