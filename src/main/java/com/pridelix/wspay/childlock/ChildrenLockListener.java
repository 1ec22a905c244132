package com.pridelix.wspay.childlock;

/**
 * BindService的回调接口
 */
public interface ChildrenLockListener {
    /**
     * 返回儿童锁的信息
     *
     * @param childrenLock    儿童锁
     * @param childrenLockAll 全部儿童锁
     */
    void onChildrenLockResult(String childrenLock, String childrenLockAll);
}
