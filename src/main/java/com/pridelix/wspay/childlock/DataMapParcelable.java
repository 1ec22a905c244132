/*
 * Wraps a HashMap for transfer between processes: writeToParcel writes it with writeMap, and the
 * Parcel constructor reads it back with readHashMap; DeviceInfoCallbackStub decodes incoming
 * parcels through CREATOR.
 */
package com.pridelix.wspay.childlock;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class DataMapParcelable implements Parcelable {
    private HashMap dataMap;

    public static final Creator CREATOR = new DataMapParcelableCreator();

    /**
     * This form leaves dataMap null.
     */
    public DataMapParcelable() {
    }

    public DataMapParcelable(Parcel in) {
        dataMap = in.readHashMap(HashMap.class.getClassLoader());
    }

    public HashMap getDataMap() {
        return dataMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "dataMap = " + dataMap;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(dataMap);
    }
}
