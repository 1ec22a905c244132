/*
 * Click listener for the confirm button of the gift card dialog; it passes the typed text to
 * GiftCardManager.redeemCode.
 */
package com.quasanor.org;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zensara.net.GiftCardManager;

class GiftCardClickListener implements DialogInterface.OnClickListener {
    final GameHandler handler;
    private final EditText editText;

    GiftCardClickListener(GameHandler gameHandler, EditText editText) {
        this.handler = gameHandler;

        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        GiftCardManager.getInstance().redeemCode(editText.getText().toString());
    }

}
