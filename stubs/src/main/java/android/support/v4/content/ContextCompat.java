// Stand-in for the support library's android.support.v4.content.ContextCompat: the platform's
// colour lookup.
package android.support.v4.content;

import android.content.Context;
import android.os.Build;

public class ContextCompat {

    /** The colour of a resource, resolved against the context's theme from API 23 on. */
    @SuppressWarnings("deprecation")
    public static int getColor(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(id);
        }
        return context.getResources().getColor(id);
    }
}
