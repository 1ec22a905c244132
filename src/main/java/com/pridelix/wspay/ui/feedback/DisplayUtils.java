/*
 * dp to px, rounded: 3dp at density 1.5 gives (int)(4.5+0.5) = 5.
 */
package com.pridelix.wspay.ui.feedback;

import android.content.Context;

public class DisplayUtils {
    public static int dpToPx(Context ctx, int dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }
}
