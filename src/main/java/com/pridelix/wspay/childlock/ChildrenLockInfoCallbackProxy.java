/*
 * Marshals onChildrenLockInfo calls into binder transaction 1 for a callback in another process;
 * the layout written here must match what ChildrenLockInfoCallbackStub.onTransact reads.
 */
package com.pridelix.wspay.childlock;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ChildrenLockInfoCallbackProxy implements IChildrenLockInfoCallback {
    private IBinder remote;

    ChildrenLockInfoCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public void onChildrenLockInfo(ChildrenLockInfo info) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.pridelix.wspay.model.aidl.IChildrenLockInfoCallback");
            // A leading 1 or 0 tells the receiving stub whether an info object follows, which is
            // how null crosses the boundary.
            if (info != null) {
                data.writeInt(1);
                info.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(TRANSACTION_onChildrenLockInfo, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply.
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

    private static final int TRANSACTION_onChildrenLockInfo = 1;
}
