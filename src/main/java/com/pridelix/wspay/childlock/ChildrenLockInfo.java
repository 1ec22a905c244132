/*
 * Carries two lock strings across processes: writeToParcel writes childrenLock then
 * childrenLockAll, and ChildrenLockInfoCreator reads them back in that same order into the
 * constructor, so the two must change together.
 */
package com.pridelix.wspay.childlock;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 儿童锁信息.
 * <p/>
 * 由于 ChildrenLockInfo 的实例会在进程间传输，所以此类需要实现 {@link android.os.Parcelable}
 */
public class ChildrenLockInfo implements Parcelable {

    private String childrenLock;    // 儿童锁
    private String childrenLockAll;

    /**
     * ChildrenLockInfoCallbackStub rebuilds incoming instances through this; the raw Creator type
     * means callers must cast the result.
     */
    public static final Creator CREATOR = new ChildrenLockInfoCreator();

    public ChildrenLockInfo(String childrenLock, String childrenLockAll) {
        this.childrenLock = childrenLock;
        this.childrenLockAll = childrenLockAll;
    }

    public String getChildrenLock() {
        return childrenLock;
    }

    public String getChildrenLockAll() {
        return childrenLockAll;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "ChildrenLockParcelable{" +
                "mChildrenLcok='" + childrenLock + '\'' +
                ", mChildrenLcokAll='" + childrenLockAll + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(childrenLock);
        dest.writeString(childrenLockAll);
    }
}
