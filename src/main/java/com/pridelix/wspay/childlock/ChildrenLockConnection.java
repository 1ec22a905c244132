/*
 * Connects the Android binding to ChildrenLockManager: on connect it wraps the binder, stores it
 * on the manager and registers a callback; on disconnect it clears the manager's service and
 * listener.
 */
package com.pridelix.wspay.childlock;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ChildrenLockConnection implements ServiceConnection {
    final ChildrenLockManager manager;

    ChildrenLockConnection(ChildrenLockManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        manager.service = ChildrenLockInfoStub.asInterface(service);
        try {
            // A failed registration is only printed; the manager's service field stays set.
            manager.service.registerCallback(new ChildrenLockInfoCallbackImpl(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        manager.service = null;
        manager.listener = null;
    }
}
