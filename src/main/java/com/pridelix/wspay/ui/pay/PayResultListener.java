package com.pridelix.wspay.ui.pay;

import com.pridelix.wspay.core.childlock.ChildrenLockListener;
import com.pridelix.wspay.ui.childrenlock.ChildrenLockVerifier;

class PayResultListener implements ChildrenLockListener {
final GuangdianPayFragment fragment;

PayResultListener(GuangdianPayFragment payResultListener) {
this.fragment = payResultListener;
}

@Override
public void onChildrenLockResult(String accountLockStatus, String code) {
// Both values are stored for ChildrenLockVerifier before the check. accountLockStatus must be
// non-null.
ChildrenLockVerifier.primaryPassword = accountLockStatus;
ChildrenLockVerifier.backupPassword = code;
// 判断是有儿童锁
if (accountLockStatus.equals("-1")) { // 儿童锁未设置
fragment.showConfirmDialog();
} else { // 若需要进行验证解锁
// The confirm dialog opens only after a successful unlock.
new ChildrenLockVerifier(fragment.getContext())
.setUnlockListener(new UnlockResultListener(this));
}
}
}
