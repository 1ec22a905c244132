/*
 * Receives lock info from the remote service, logs it, passes both strings to the manager's
 * listener when one is set, and then unbinds the manager's connection after that delivery.
 */
package com.pridelix.wspay.childlock;

import com.pridelix.wspay.core.log.Logger;

class ChildrenLockInfoCallbackImpl extends ChildrenLockInfoCallbackStub {
    final ChildrenLockConnection connection;

    ChildrenLockInfoCallbackImpl(ChildrenLockConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onChildrenLockInfo(ChildrenLockInfo info) {
        Logger.log("ChildrenLockInfo", "ChildrenLockInfo:" + info.toString());

        if (connection.manager.listener != null) {
            connection.manager.listener.onChildrenLockResult(info.getChildrenLock(), info.getChildrenLockAll());
        }

        connection.manager.context.unbindService(connection.manager.connection);
    }
}
