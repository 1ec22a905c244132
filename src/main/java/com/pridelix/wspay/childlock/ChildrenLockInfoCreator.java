/*
 * Rebuilds ChildrenLockInfo from a parcel for ChildrenLockInfo.CREATOR; the two readString calls
 * run left to right, matching the write order childrenLock then childrenLockAll.
 */
package com.pridelix.wspay.childlock;

import android.os.Parcel;
import android.os.Parcelable;

final class ChildrenLockInfoCreator implements Parcelable.Creator {
    public ChildrenLockInfo[] allocArray(int size) {
        return new ChildrenLockInfo[size];
    }

    public ChildrenLockInfo readFromParcel(Parcel in) {
        return new ChildrenLockInfo(in.readString(), in.readString());
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return allocArray(size);
    }
}
