/*
 * Service-side base for IChildrenLockInfo: onTransact decodes transaction 1 into registerCallback,
 * turning the received binder into a callback through ChildrenLockInfoCallbackStub.asInterface.
 * asInterface gives clients either the local object or a ChildrenLockInfoProxy.
 */
package com.pridelix.wspay.childlock;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ChildrenLockInfoStub extends Binder implements IChildrenLockInfo {
    public static IChildrenLockInfo asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iin = binder.queryLocalInterface("com.pridelix.wspay.model.aidl.IChildrenLockInfo");
        if (iin != null && iin instanceof IChildrenLockInfo) {
            return (IChildrenLockInfo) iin;
        }
        return new ChildrenLockInfoProxy(binder);
    }

    @Override
    public boolean onTransact(int code,
                              Parcel data,
                              Parcel reply,
                              int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.pridelix.wspay.model.aidl.IChildrenLockInfo");
                return true;
            }
            case TRANSACTION_registerCallback: {
                // Throws when the parcel's token differs from the descriptor that
                // ChildrenLockInfoProxy writes.
                data.enforceInterface("com.pridelix.wspay.model.aidl.IChildrenLockInfo");
                IChildrenLockInfoCallback callback;
                // A callback in this process comes back as the object itself; one in another
                // process is wrapped in a ChildrenLockInfoCallbackProxy.
                callback = ChildrenLockInfoCallbackStub.asInterface(data.readStrongBinder());
                registerCallback(callback);
                reply.writeNoException();
                return true;
            }
            default:
                break;
        }
        // Unknown codes fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    private static final int TRANSACTION_registerCallback = 1;
}
