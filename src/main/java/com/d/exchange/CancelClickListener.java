/*
 * Negative-button handler for the card input dialog: it sets the dialog's mShowing field back to
 * true, reaching it through reflection on the dialog's superclass.
 */
package com.d.exchange;

import android.content.DialogInterface;

import java.lang.reflect.Field;

class CancelClickListener implements DialogInterface.OnClickListener {
	final GiftCardExchanger exchanger;
	
	CancelClickListener(GiftCardExchanger exchanger) {
		this.exchanger = exchanger;
	}
	
	public void onClick(final DialogInterface dialog, final int which) {
	    try {
	        // getDeclaredField only sees fields declared on that exact class, so the lookup goes
	        // to the superclass; any failure is only printed.
	        final Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
	        field.setAccessible(true);
	        // 将mShowing恢复为true，让对话框能正常关闭
	        field.set(dialog, true);
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	    }
	}
}
