/*
 * Drives one gift-card exchange. initialize stores the context and callback, then posts 100 so the
 * handler opens the input dialog. Confirming that dialog calls exchange, which builds the URL and
 * queues a POST through RequestQueue. When the reply comes back, RequestQueue calls
 * handleResponse, which parses the JSON, posts result codes to the handler and calls the callback
 * on success. The context, input field and callback are static and shared with the single instance
 * from getInstance, so initialize must run before the other steps.
 */
package com.d.exchange;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.d.config.ServerUrls;
import com.d.request.RequestQueue;
import com.d.response.ExchangeResponse;

import org.json.JSONObject;

public class GiftCardExchanger {
    ProgressDialog progressDialog = null;
    /**
     * A Handler built this way binds to the looper of the thread that creates the instance, so
     * getInstance must first be called on a thread with a looper, such as the main thread.
     */
    Handler handler = new ExchangeHandler(this);
    private static GiftCardExchanger instance = null;
    static Context context = null;
    static EditText inputField = null;
    private static ExchangeCallback callback = null;
    
    /**
     * Creates the single instance on the first call, and with it the handler.
     */
    public static GiftCardExchanger getInstance() {
    	if(instance == null)
    		instance = new GiftCardExchanger();
    	return instance;
    }
    
    void showInputDialog(Context context) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	builder.setTitle("请输入您的礼品卡号");
    	builder.setView(createInputField(context));
    	builder.setPositiveButton("确认", new ConfirmClickListener(this, context));
    	builder.setNegativeButton("取消", new CancelClickListener(this));
    	AlertDialog dialog = builder.create();
		dialog.show();
    }
    
    void showProgress(String tip, Context context) {
    	// Only one progress dialog exists at a time; a second 101 while one is showing is ignored
    	// until 102 clears the field.
    	if(this.progressDialog == null) {
	    	this.progressDialog = new ProgressDialog(context);
	    	this.progressDialog.setTitle("");
	    	this.progressDialog.setMessage(tip);
	    	this.progressDialog.setIndeterminate(true);
	    	// Not cancelable, so the dialog stays up until message 102 dismisses it.
	    	this.progressDialog.setCancelable(false);
	    	this.progressDialog.show();
    	}
    }
    
    @SuppressWarnings("deprecation")
	private View createInputField(Context context) {
    	// Each new dialog replaces the static field, so ConfirmClickListener reads the EditText of
    	// the latest dialog.
    	inputField = new EditText(context);
    	return inputField;
    }
    
    /**
     * 初始化礼品卡兑换器
     * @param context Activity的context
     * @param callback 礼品卡兑换回调
     * @return 0-成功， -1-失败
     */
    public int initialize(Context context, ExchangeCallback callback) {
    	// Example: a null context or callback returns -1 and posts nothing; otherwise both are
    	// stored and 100 is posted, so the dialog opens on the handler's thread.
    	int result = -1;
    	if(context != null && callback != null) {
    		result = 0;
    		GiftCardExchanger.context = context;
    		GiftCardExchanger.callback = callback;
    		handler.sendEmptyMessage(100);
    	}
    	
    	return result;
    }
    
    /**
     * 
     * @param serial 礼品卡序列号
     */
    public long exchange(String serial) {
    	// The return value is always 0, and the outcome arrives only through handleResponse. Type
    	// 1 is the code RequestQueue checks to route the reply here, and needResult true keeps the
    	// URL pending until then.
    	String url = ServerUrls.buildExchangeUrl(serial);
    	RequestQueue.getInstance().submit(url, 1, true);
    	return 0;
    }
    
    /**
     * 礼品卡兑换回应处理
     */
    public void handleResponse(String url, int type, int status, String content) {
    	ExchangeResponse response = new ExchangeResponse();
        // The progress dialog is closed first, whatever the outcome.
        handler.sendEmptyMessage(102);
        JSONObject json;
        // Status 0 means the request thread got a body and 100 means it failed. If the response
        // status is 1, item status 1 gives success and the callback, 2 gives the "already used"
        // toast and 3 gives "not found". Any other value, or a body that is not JSON, gives the
        // network-error toast.
        if (status == 0) {
            if (content == null) {
                handler.sendEmptyMessage(-1);
            }
            else {
                try {
                    json = new JSONObject(content);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-1);
                    return;
                }
                response.parse(json);
                if (response.status == 1) {
                    if (response.itemStatus == 2) {
                    	handler.sendEmptyMessage(-3);  //该礼品卡已被使用 
                    }
                    else if (response.itemStatus == 3) {
                    	handler.sendEmptyMessage(-2);    //该礼品卡不存在
                    }
                    else if (response.itemStatus == 1) {
                    	handler.sendEmptyMessage(1);    //兑换礼品卡成功
                        // The callback runs on the thread that delivered the reply, normally the
                        // request thread, not the handler's thread.
                        callback.onExchanged(response.value, response.diamond);
                    }
                    else {
                        handler.sendEmptyMessage(-1);
                    }
                }
                else {
                	handler.sendEmptyMessage(-1);
                }
            }
        }
        else {
        	handler.sendEmptyMessage(-1);
        }
    }
}
