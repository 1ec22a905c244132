/*
 * Positive-button handler for the card dialog. It reads the trimmed card number from the shared
 * input field. If the number is empty, it shows a toast and sets the dialog's mShowing field to
 * false. Otherwise it starts the exchange, has the handler show the progress dialog with message
 * 101, and sets mShowing to true.
 */
package com.d.exchange;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.reflect.Field;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final GiftCardExchanger exchanger;
	private final Context context;
	
	ConfirmClickListener(GiftCardExchanger exchanger, Context context) {
		this.exchanger = exchanger;
		this.context = context;
	}
	
	public void onClick(final DialogInterface dialog, final int which) {
	    // inputField is the static EditText that createInputField stored when the dialog was
	    // built, so showInputDialog must have run first.
	    final String giftCardSerial = GiftCardExchanger.inputField.getText().toString().trim();
	    if (TextUtils.isEmpty(giftCardSerial)) {
	        Toast.makeText(this.context, "请输入礼品卡号", Toast.LENGTH_LONG).show();
	        try {
	            final Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
	            field.setAccessible(true);
	            // On empty input the flag is set to false, the opposite of the value written by
	            // the other branch and by the cancel listener.
	            field.set(dialog, false);
	        }
	        catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	    else {
	    	// exchange only queues a background request; the reply arrives later through
	    	// RequestQueue and handleResponse, which sends 102 to close the progress dialog opened
	    	// next.
	    	this.exchanger.exchange(giftCardSerial);
	        this.exchanger.handler.sendEmptyMessage(101);
	        try {
	            final Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
	            field.setAccessible(true);
	            field.set(dialog, true);
	        }
	        catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	}
}
