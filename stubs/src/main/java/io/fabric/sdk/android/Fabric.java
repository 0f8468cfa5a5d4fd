// Stand-in for io.fabric.sdk.android.Fabric, the crash-report service's entry point: with() only
// logs the kits it is given; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {
    public static void with(Context context, Object... kits) {
        Log.i("Fabric", "started with kits " + Arrays.toString(kits));
    }
}
