/*
 * Receiving side of the device-info callback: subclasses implement onDeviceInfo, and onTransact
 * turns transaction 1 into that call. asInterface hands back this object in-process or a
 * DeviceInfoCallbackProxy for a remote binder.
 */
package com.pridelix.wspay.childlock;

import android.os.Binder;

public abstract class DeviceInfoCallbackStub extends Binder implements IDeviceInfoCallback {

    private static final java.lang.String DESCRIPTOR = "com.pridelix.wspay.model.aidl.IDeviceInfoCallback";
    /**
     * Must equal the proxy's TRANSACTION_onDeviceInfo, since both sides use that code.
     */
    static final int TRANSACTION_onDeviceInfo = 1;

    public DeviceInfoCallbackStub() {
        // Attaching under DESCRIPTOR is what lets queryLocalInterface in asInterface return this
        // object without a proxy.
        this.attachInterface(this, DESCRIPTOR);
    }

    public static com.pridelix.wspay.childlock.IDeviceInfoCallback asInterface(android.os.IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null) && (iin instanceof com.pridelix.wspay.childlock.IDeviceInfoCallback))) {
            return ((com.pridelix.wspay.childlock.IDeviceInfoCallback) iin);
        }
        return new com.pridelix.wspay.childlock.DeviceInfoCallbackProxy(obj);
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_onDeviceInfo: {
                data.enforceInterface(DESCRIPTOR);
                DataMapParcelable dataMapParcelable;
                // A zero flag means the sender passed null; otherwise the map is rebuilt through
                // DataMapParcelable.CREATOR.
                if ((0 != data.readInt())) {
                    dataMapParcelable = (DataMapParcelable) DataMapParcelable.CREATOR.createFromParcel(data);
                } else {
                    dataMapParcelable = null;
                }
                this.onDeviceInfo(dataMapParcelable);
                reply.writeNoException();
                return true;
            }
        }
        // Codes not handled above go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
