/*
 * Bridges the service binding to AssistAppConnector. On connect it wraps the binder, registers an
 * AssistCallback to receive device info and tells the optional ServiceCallback. On disconnect it
 * drops the service reference and tells the callback too.
 */
package com.pridelix.wspay.config;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pridelix.wspay.childlock.DeviceInfoStub;
import com.pridelix.wspay.core.log.Logger;

class AssistServiceConnection implements ServiceConnection {
    final AssistAppConnector connector;

    AssistServiceConnection(AssistAppConnector connector) {
        this.connector = connector;
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Logger.debug("VmsInfoFromAssistApp", "onServiceConnected");
        this.connector.mDeviceInfoService = DeviceInfoStub.asInterface(iBinder);
        try {
            // A failed registration is only printed, and onConnected below still fires.
            this.connector.mDeviceInfoService.registerCallback(new AssistCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.connector.mCallBack != null) {
            this.connector.mCallBack.onConnected();
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
        Logger.debug("VmsInfoFromAssistApp", "onServiceDisconnected");
        // Clearing the reference means no stale binder is kept, while mDeviceInfoMap keeps its
        // last value.
        this.connector.mDeviceInfoService = null;
        if (this.connector.mCallBack != null) {
            this.connector.mCallBack.onDisconnected();
        }
    }
}
