/*
 * When the children-lock submit button is clicked, joins the four digit pickers into one password
 * string and passes it to the dialog's listener.
 */
package com.pridelix.wspay.ui.childrenlock;

import android.view.View;
import com.pridelix.wspay.ResId;

class SubmitClickListener implements View.OnClickListener {
    final PasswordDialog passwordDialog;

    SubmitClickListener(PasswordDialog passwordDialog) {
        this.passwordDialog = passwordDialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResId.btn_children_lock_input){
            if (passwordDialog.passwordListener != null) {
                String digit1 = passwordDialog.digit1.getCurIndexValue();
                String digit2 = passwordDialog.digit2.getCurIndexValue();
                String digit3 = passwordDialog.digit3.getCurIndexValue();
                String digit4 = passwordDialog.digit4.getCurIndexValue();
                // Each picker gives one digit, so the password is four characters: pickers at 1,
                // 0, 9 and 3 give "1093".
                passwordDialog.passwordListener.onPasswordInput(digit1+digit2+digit3+digit4);
            }
        }
    }
}
