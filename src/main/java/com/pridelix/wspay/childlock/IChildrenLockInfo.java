/*
 * Service contract: clients register a callback that later receives ChildrenLockInfo.
 */
package com.pridelix.wspay.childlock;

import android.os.IInterface;
import android.os.RemoteException;

public interface IChildrenLockInfo extends IInterface {

    void registerCallback(IChildrenLockInfoCallback callback) throws RemoteException;
}
