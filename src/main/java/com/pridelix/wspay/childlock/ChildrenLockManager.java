/*
 * Keeps one manager per process and binds to a lock service in another package. bind stores the
 * listener, and ChildrenLockConnection and the callback later read and clear the shared service
 * and listener fields.
 */
package com.pridelix.wspay.childlock;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/**
 * 获取儿童锁服务
 */
public class ChildrenLockManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ChildrenLockManager instance = null;

    Context context;
    IChildrenLockInfo service;
    ChildrenLockListener listener;

    ServiceConnection connection = new ChildrenLockConnection(this);

    public ChildrenLockManager(Context context) {
        this.context = context;
    }

    public static ChildrenLockManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ChildrenLockManager.class) {
                if (instance == null) {
                    // The application context is stored, so the manager never holds an activity;
                    // once the instance exists, the context passed by later calls is ignored.
                    instance = new ChildrenLockManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean bind(ChildrenLockListener listener) {
        this.listener = listener;
        Intent intent = new Intent();
        intent.setAction("com.pridelix.wspay.model.aidl.ChildrenLockService");
        intent.setPackage("com.pridelix.appmarket");
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }
}
