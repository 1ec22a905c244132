/*
 * Receiving side of the lock callback: subclasses such as ChildrenLockInfoCallbackImpl implement
 * onChildrenLockInfo, and onTransact unpacks incoming parcels into that call. asInterface gives a
 * caller holding a binder either this object directly, when it lives in the same process, or a
 * ChildrenLockInfoCallbackProxy that forwards over the binder.
 */
package com.pridelix.wspay.childlock;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ChildrenLockInfoCallbackStub extends Binder implements IChildrenLockInfoCallback {
    public ChildrenLockInfoCallbackStub() {
        // Registering under the descriptor is what lets queryLocalInterface in asInterface find
        // this object in-process.
        this.attachInterface(this, "com.pridelix.wspay.model.aidl.IChildrenLockInfoCallback");
    }

    public static IChildrenLockInfoCallback asInterface(IBinder obj) {
        if (obj == null) return null;
        IInterface iin = obj.queryLocalInterface("com.pridelix.wspay.model.aidl.IChildrenLockInfoCallback");
        if (iin != null && iin instanceof IChildrenLockInfoCallback) {
            return (IChildrenLockInfoCallback) iin;
        }
        return new ChildrenLockInfoCallbackProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code,
                              Parcel data,
                              Parcel reply,
                              int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                // Answers the framework's descriptor query so callers can check the interface
                // name.
                reply.writeString("com.pridelix.wspay.model.aidl.IChildrenLockInfoCallback");
                return true;
            }
            case TRANSACTION_onChildrenLockInfo: {
                data.enforceInterface("com.pridelix.wspay.model.aidl.IChildrenLockInfoCallback");
                ChildrenLockInfo info;
                // Mirrors the proxy's flag: 0 means the sender passed null, so info stays null.
                if ((0 != data.readInt())) {
                    info = (ChildrenLockInfo) ChildrenLockInfo.CREATOR.createFromParcel(data);
                } else {
                    info = null;
                }
                onChildrenLockInfo(info);
                // Marks success so the proxy's readException returns normally.
                reply.writeNoException();
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    private static final int TRANSACTION_onChildrenLockInfo = 1;
}
