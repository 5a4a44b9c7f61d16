/*
 * Converts dp to pixels by the display density: 8dp at density 2.0 gives 16px.
 */
package indi.shinado.piping.utils;

import android.content.Context;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
