package com.pridelix.wspay.childlock;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds DataMapParcelable from a parcel, the one map that writeToParcel wrote. The raw Creator
 * type is why both overrides return Object.
 */
final class DataMapParcelableCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new DataMapParcelable(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new DataMapParcelable[size];
    }
}
