/*
 * Receives one device-info push from the bound service, stores its map in the shared connector and
 * then unbinds the connection that delivered it.
 */
package com.pridelix.wspay.config;

import com.pridelix.wspay.childlock.DataMapParcelable;
import com.pridelix.wspay.childlock.DeviceInfoCallbackStub;

class AssistCallback extends DeviceInfoCallbackStub {
    final AssistServiceConnection connection;

    AssistCallback(AssistServiceConnection connection) {
        this.connection = connection;
    }

    @Override // com.pridelix.wspay.childlock.IDeviceInfoCallback
    public void onDeviceInfo(DataMapParcelable parcelable) {
        if (parcelable != null) {
            this.connection.connector.mDeviceInfoMap = parcelable.getDataMap();
        }
        // Runs even for a null parcelable, so the old map stays and the binding still ends.
        this.connection.connector.mContext.unbindService(this.connection.connector.mServiceConnection);
    }
}
