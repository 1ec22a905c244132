/*
 * Runs on the UI thread to map the product's price to a coin amount and start an SDK payment, with
 * PayManager as the result listener.
 */
package com.zensara.pay;

import com.zensara.Jni.JniHelper;
import com.zensara.model.PayProduct;
import com.norvitia.pay.VCCommonSdkInterface;

import java.util.HashMap;

class PayRunnable implements Runnable{
	final PayStartTask task	;
	private final String payInfo;
	PayRunnable(PayStartTask task,String payInfo)
	{
		this.task=task;
		this.payInfo=payInfo;
	}
	
	@Override
	public void run()
	{
		try
		{
			int price=0;
			PayProduct product=new PayProduct(payInfo);
			// E.g. price 10 gives propName "110000金币" and propPrice 1000, the price times 100; a
			// price not listed here throws, and its message is shown.
			if(product.getPrice()==5)
			{
				price=5000;
			}
			else if(product.getPrice()==10)
			{
				price =110000;
			}
			else if(product.getPrice()==15)
			{
				price=165000;
			}
			else if(product.getPrice()==3)
			{
				price=30000;
			}
			else if(product.getPrice()==30)
			{
				price=350000;
			}
			else throw new Exception("没有对应的计费点");
			HashMap<String,Object> params=new HashMap<String,Object>();
			params.put("propName",""+price+"金币");
			params.put("propPrice",product.getPrice()*100);
			params.put("exData","TV");
			params.put("customAccount", null);
			VCCommonSdkInterface.pay(task.manager.activity,
					params, task.manager);
		} catch (Exception e) {
			e.printStackTrace();
			JniHelper.showMessage("支付异常："+e.getMessage());
		}	
		
	}

}
