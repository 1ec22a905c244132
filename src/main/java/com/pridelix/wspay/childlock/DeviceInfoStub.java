/*
 * Service-side base for IDeviceInfo: onTransact checks the interface token, converts the received
 * binder into an IDeviceInfoCallback and calls registerCallback. asInterface gives clients the
 * local object or a DeviceInfoProxy.
 */
package com.pridelix.wspay.childlock;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DeviceInfoStub extends Binder implements IDeviceInfo
{
    private static final java.lang.String DESCRIPTOR = "com.pridelix.wspay.model.aidl.IDeviceInfo";
    /**
     * Must match DeviceInfoProxy.TRANSACTION_registerCallback, the value the proxy sends.
     */
    static final int TRANSACTION_registerCallback = 1;

    public static com.pridelix.wspay.childlock.IDeviceInfo asInterface(android.os.IBinder obj)
    {
        if ((obj==null)) {
            return null;
        }
        android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin!=null)&&(iin instanceof com.pridelix.wspay.childlock.IDeviceInfo))) {
            return ((com.pridelix.wspay.childlock.IDeviceInfo)iin);
        }
        return new com.pridelix.wspay.childlock.DeviceInfoProxy(obj);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_registerCallback: {
                // Throws when the parcel's token is not DESCRIPTOR, the token DeviceInfoProxy
                // writes.
                data.enforceInterface(DESCRIPTOR);
                com.pridelix.wspay.childlock.IDeviceInfoCallback callback;
                // A callback in this process comes back as itself; a remote one is wrapped in
                // DeviceInfoCallbackProxy.
                callback = com.pridelix.wspay.childlock.DeviceInfoCallbackStub.asInterface(data.readStrongBinder());
                registerCallback(callback);
                reply.writeNoException();
                return true;
            }
            default:
                break;
        }
        // Other codes go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
