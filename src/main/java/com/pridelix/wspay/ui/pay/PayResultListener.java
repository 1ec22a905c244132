package com.pridelix.wspay.ui.pay;

import com.pridelix.wspay.childlock.ChildrenLockListener;
import com.pridelix.wspay.ui.childrenlock.ChildrenLockManager;

class PayResultListener implements ChildrenLockListener {
final GuangdianPayFragment fragment;

PayResultListener(GuangdianPayFragment fragment) {
this.fragment = fragment;
}

@Override
public void onChildrenLockResult(String accountLockStatus, String code) {
// Both values are stored for ChildrenLockManager before the check. accountLockStatus must be
// non-null.
ChildrenLockManager.primaryPassword = accountLockStatus;
ChildrenLockManager.backupPassword = code;
// 判断是有儿童锁
if (accountLockStatus.equals("-1")) { // 儿童锁未设置
fragment.showConfirmDialog();
} else { // 若需要进行验证解锁
// The confirm dialog opens only after a successful unlock.
new ChildrenLockManager(fragment.getActivity())
.setUnlockListener(new UnlockResultListener(this));
}
}
}
