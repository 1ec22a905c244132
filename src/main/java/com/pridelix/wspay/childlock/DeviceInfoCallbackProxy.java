/*
 * Marshals onDeviceInfo calls into binder transaction 1 for a callback in another process, in the
 * layout DeviceInfoCallbackStub.onTransact reads: interface token, a presence flag, then the map.
 */
package com.pridelix.wspay.childlock;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class DeviceInfoCallbackProxy implements IDeviceInfoCallback {
    private IBinder remote;

    DeviceInfoCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    public void onDeviceInfo(DataMapParcelable dataMapParcelable) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.pridelix.wspay.model.aidl.IDeviceInfoCallback");
            // A 1 precedes a written map and a 0 stands for null.
            if ((dataMapParcelable != null)) {
                data.writeInt(1);
                dataMapParcelable.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(TRANSACTION_onDeviceInfo, data, reply, 0);
            // Rethrows an exception the remote side reported.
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

    static final int TRANSACTION_onDeviceInfo = 1;
}
