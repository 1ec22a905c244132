/*
 * Sends registerCallback to a device-info service in another process as transaction 1, passing the
 * callback's binder so the service can later call onDeviceInfo back in this process.
 */
package com.pridelix.wspay.childlock;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class DeviceInfoProxy implements IDeviceInfo {
    private IBinder remote;

    DeviceInfoProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public void registerCallback(IDeviceInfoCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.pridelix.wspay.model.aidl.IDeviceInfo");
            // A null callback travels as a null binder, which DeviceInfoStub turns back into null.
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

    static final int TRANSACTION_registerCallback = 1;
}
