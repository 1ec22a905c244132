/*
 * Runnable that passes one command to native code; params must hold an Integer command at index 0
 * and a String parameter at index 1.
 */
package com.quasanor.org;

import com.zensara.Jni.JniHelper;

class CommandRunnable implements Runnable {

    final GameHandler handler;
    private final Object[] params;

    CommandRunnable(GameHandler handler, Object[] params) {
        this.handler = handler;
        this.params = params;
    }

    @Override
    public void run() {
        JniHelper.callCCommand((Integer) params[0], (String) params[1]);

    }

}
