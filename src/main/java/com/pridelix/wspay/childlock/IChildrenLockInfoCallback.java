/*
 * Callback the service invokes to deliver one ChildrenLockInfo, possibly null.
 */
package com.pridelix.wspay.childlock;

import android.os.IInterface;
import android.os.RemoteException;

public interface IChildrenLockInfoCallback extends IInterface {

    void onChildrenLockInfo(ChildrenLockInfo info) throws RemoteException;
}
