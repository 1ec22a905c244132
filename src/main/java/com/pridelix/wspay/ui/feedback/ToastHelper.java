/*
 * Provides static helpers that show Android toasts, with showMessage always using LENGTH_SHORT.
 * showError turns a status code of -1 into a network-failure message. For any other code it shows
 * the exception's message, and replaces a message containing "refused" with the connection_fail
 * string resource.
 */
package com.pridelix.wspay.ui.feedback;

import android.content.Context;
import android.widget.Toast;

import com.pridelix.wspay.ResString;

public class ToastHelper {

    public static void showMessageFor(Context context, CharSequence info, int duration) {
        Toast.makeText(context, info, duration).show();
    }

    public static void showMessage(Context context, CharSequence info){
        ToastHelper.showMessageFor(context, info, Toast.LENGTH_SHORT);
    }

    /**
     *
     * @param context this activity or Application
     * @param statusCode status code
     * @param ex Exception
     */
    public static void showError(Context context, int statusCode, Throwable ex){

        switch (statusCode){
            case -1:
                ToastHelper.showMessage(context, "网络连接失败");
                break;

            default:

                // For any status other than -1, ex must be non-null, because getMessage is called
                // on it directly.
                String msg = ex.getMessage();
                // The null check is needed because getMessage can return null. A matching message
                // is swapped for the localized resource text.
                if(msg != null && msg.contains("refused")){
                    msg = context.getResources().getString(ResString.connection_fail);
                }

                ToastHelper.showMessage(context, msg);
                break;
        }
    }
}
