// Stand-in for Fabric (io.fabric.sdk.android, not served): crash reporting start-up; it starts
// nothing and only hands back an instance.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
