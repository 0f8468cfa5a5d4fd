// Stand-in for io.fabric.sdk.android.Fabric, the crash-report service's entry point: with() keeps
// the first call's kits for the process and logs them; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {
    private static Fabric sInstance;

    private final List<Object> mKits;

    private Fabric(Object[] kits) {
        mKits = Collections.unmodifiableList(Arrays.asList(kits.clone()));
    }

    /** Starts the service once per process; later calls return the started one. */
    public static synchronized Fabric with(Context context, Object... kits) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        if (sInstance == null) {
            sInstance = new Fabric(kits);
            Log.i("Fabric", "started with kits " + sInstance.mKits);
        }
        return sInstance;
    }
}
