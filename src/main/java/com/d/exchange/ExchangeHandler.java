/*
 * Runs the exchange UI steps on the handler's thread, chosen by the message code. 100 opens the
 * input dialog, 101 shows the progress dialog, and 102 closes and clears it. Codes 1, -1, -2 and
 * -3 show toasts for success, network error, card not found and card already used.
 */
package com.d.exchange;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ExchangeHandler extends Handler {
	final GiftCardExchanger exchanger;
	
	ExchangeHandler(GiftCardExchanger exchanger) {
		this.exchanger = exchanger;
	}
	
	/**
	 * Other codes are ignored; every case reads GiftCardExchanger.context, so initialize must have
	 * set it before any message arrives.
	 */
	public void handleMessage(final Message msg) {
	    switch (msg.what) {
	        case 100: {
	        	exchanger.showInputDialog(GiftCardExchanger.context);
	            break;
	        }
	        case 101: {
	        	exchanger.showProgress("正在兑换，请稍后...", GiftCardExchanger.context);
	            break;
	        }
	        case 102: {
	        	if(exchanger.progressDialog != null) {
	        		exchanger.progressDialog.dismiss();
	        		// Clearing the field lets showProgress build a new dialog next time, since it
	        		// only creates one while the field is null.
	        		exchanger.progressDialog = null;
	        	}
	            break;
	        }
	        case -1: {
	            Toast.makeText(GiftCardExchanger.context, "网络错误，请重试...", Toast.LENGTH_LONG).show();
	            break;
	        }
	        case -2: {
	            Toast.makeText(GiftCardExchanger.context, "该礼品卡不存在！", Toast.LENGTH_LONG).show();
	            break;
	        }
	        case -3: {
	            Toast.makeText(GiftCardExchanger.context, "该礼品卡已被使用！", Toast.LENGTH_LONG).show();
	            break;
	        }
	        case 1: {
	            Toast.makeText(GiftCardExchanger.context, "兑换礼品卡成功！", Toast.LENGTH_LONG).show();
	            break;
	        }
	    }
	}
}
