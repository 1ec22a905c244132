/*
 * Service contract: clients register a callback that later receives a DataMapParcelable.
 */
package com.pridelix.wspay.childlock;

import android.os.IInterface;
import android.os.RemoteException;

public interface IDeviceInfo extends IInterface {
    public void registerCallback(IDeviceInfoCallback callback) throws RemoteException;
}
