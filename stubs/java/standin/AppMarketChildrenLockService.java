/*
 * Stand-in for the app market's children-lock service (another app: package
 * com.pridelix.appmarket, action com.pridelix.wspay.model.aidl.ChildrenLockService) that
 * childlock.ChildrenLockManager binds. It holds the lock values the market keeps ("-1" when no
 * lock is set) and answers registerCallback with them, as the market's service does. Runs bind it
 * through Robolectric (ShadowApplication.setComponentNameAndServiceForBindServiceForIntent).
 */
package standin;

import android.os.IBinder;
import android.os.RemoteException;

import com.pridelix.wspay.childlock.ChildrenLockInfo;
import com.pridelix.wspay.childlock.ChildrenLockInfoStub;
import com.pridelix.wspay.childlock.IChildrenLockInfoCallback;

public class AppMarketChildrenLockService extends ChildrenLockInfoStub {
    private final String childrenLock;
    private final String childrenLockAll;

    public AppMarketChildrenLockService(String childrenLock, String childrenLockAll) {
        this.childrenLock = childrenLock;
        this.childrenLockAll = childrenLockAll;
    }

    @Override
    public void registerCallback(IChildrenLockInfoCallback callback) throws RemoteException {
        callback.onChildrenLockInfo(new ChildrenLockInfo(childrenLock, childrenLockAll));
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
