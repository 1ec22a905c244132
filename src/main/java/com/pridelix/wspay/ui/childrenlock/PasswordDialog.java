package com.pridelix.wspay.ui.childrenlock;

import android.app.Dialog;
import android.content.Context;

import com.pridelix.wspay.ResId;
import com.pridelix.wspay.ResLayout;
import com.pridelix.wspay.ResStyle;

/**
 * 儿童锁密码输入框: four digit wheels and a confirm button. The confirm button hands the four
 * digits to passwordListener through SubmitClickListener.
 */
public class PasswordDialog extends Dialog {

    ChildrenLockInputPassWordView digit1, digit2, digit3, digit4;
    PasswordListener passwordListener;
    /**
     * 1 asks for the lock's password before a payment, the only mode the callers use.
     */
    int mode;

    public PasswordDialog(Context context) {
        super(context, ResStyle.dialog_half_transparent);
        setContentView(ResLayout.dialog_children_lock_password);
        digit1 = (ChildrenLockInputPassWordView) findViewById(ResId.children_lock_digit1);
        digit2 = (ChildrenLockInputPassWordView) findViewById(ResId.children_lock_digit2);
        digit3 = (ChildrenLockInputPassWordView) findViewById(ResId.children_lock_digit3);
        digit4 = (ChildrenLockInputPassWordView) findViewById(ResId.children_lock_digit4);
        findViewById(ResId.btn_children_lock_input).setOnClickListener(new SubmitClickListener(this));
    }

    public void setPasswordListener(PasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Called before each show: the wheels start again from 0.
     */
    public void refresh() {
        clearInput();
    }

    /**
     * Turns every wheel back to 0 and puts focus on the first one.
     */
    public void clearInput() {
        digit1.reset();
        digit2.reset();
        digit3.reset();
        digit4.reset();
        digit1.switcher.requestFocus();
    }
}
