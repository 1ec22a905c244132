/*
 * Forwards registerCallback to a service in another process as binder transaction 1, sending the
 * callback as a binder so the service can call back into this process.
 */
package com.pridelix.wspay.childlock;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ChildrenLockInfoProxy implements IChildrenLockInfo {
    private IBinder remote;

    ChildrenLockInfoProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public void registerCallback(IChildrenLockInfoCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.pridelix.wspay.model.aidl.IChildrenLockInfo");
            // A null callback is written as a null binder, and the receiving stub's asInterface
            // then yields null.
            data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            remote.transact(TRANSACTION_registerCallback, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    private static final int TRANSACTION_registerCallback = 1;
}
