/*
 * Handler for messages posted by JniHelper; it is built with no looper argument, so it runs on the
 * thread that created the activity. what 0 starts a payment, 2 shows a toast, 4 forwards a command
 * to native code on the GL thread, 5 places a phone call, and 6 opens a gift card input dialog.
 * Any other value is ignored.
 */
package com.quasanor.org;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import com.zensara.Jni.JniHelper;

class GameHandler extends Handler {
    final Fish activity;

    public GameHandler(Fish activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // handlerPayRequest ignores the command number and uses only the string.
            JniHelper.handlerPayRequest(2,
                    (String) msg.obj);
            break;
        case 2: {
            Toast.makeText(Fish.getInstance(), (String) msg.obj, Toast.LENGTH_SHORT).show();
            break;
        }
        case 4: {
            final Object[] params = (Object[]) msg.obj;
            // Native calls must run on the GL thread, so the command is wrapped in a
            // CommandRunnable instead of being called here.
            activity.runOnGLThread(new CommandRunnable(this, params));
            break;
        }
        case 5: {
            // ACTION_CALL dials the number directly rather than opening the dialer.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    + msg.obj));
            Fish.activityContext.startActivity(intent);
            break;
        }
        case 6: {
            final EditText editText = new EditText(
                    Fish.activityContext);
            new AlertDialog.Builder(Fish.activityContext)
                    .setTitle("请输入您的礼品卡号")
                    .setView(editText)
                    .setPositiveButton("确定",
                            new GiftCardClickListener(this, editText))
                    .setNegativeButton("取消", null).show();

            break;
        }
        default:
            break;
        }

    }

}
