/*
 * Callback the service invokes with a DataMapParcelable, which may be null.
 */
package com.pridelix.wspay.childlock;

import android.os.IInterface;
import android.os.RemoteException;

public interface IDeviceInfoCallback extends IInterface {

    void onDeviceInfo(DataMapParcelable dataMapParcelable) throws RemoteException;
}
