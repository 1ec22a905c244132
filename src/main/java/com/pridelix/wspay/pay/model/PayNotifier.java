package com.pridelix.wspay.pay.model;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Static fan-out to PayListener. All methods are synchronized on the class, so only one
 * notification runs at a time.
 */
class PayNotifier
{
  private static ArrayList<PayListener> listeners = new ArrayList();

  public static synchronized void notifyFailure(int paramInt, String paramString)
  {
    Iterator localIterator = listeners.iterator();
    while (localIterator.hasNext())
    {
      PayListener localPayListener = (PayListener)localIterator.next();
      boolean bool = localPayListener.onFailure(paramInt, paramString);
      // Removing through the iterator avoids ConcurrentModificationException. A listener that
      // returns true is called once and then dropped.
      if (bool)
        localIterator.remove();
    }
  }

  public static synchronized void notifySuccess(String orderCode){
    Iterator iterator = listeners.iterator();
    while(iterator.hasNext()){
      PayListener payListener = (PayListener)iterator.next();
      if(payListener.onSuccess(orderCode)){
        iterator.remove();
      }
    }
  }

  public static synchronized void notifyCancel(String paramOrderCode)
  {
    Iterator localIterator = listeners.iterator();
    while (localIterator.hasNext())
    {
      PayListener localPayListener = (PayListener)localIterator.next();
      boolean bool = localPayListener.onCancel(paramOrderCode);
      if (bool)
        localIterator.remove();
    }
  }

  public static synchronized boolean addListener(PayListener paramPayListener)
  {
    return listeners.add(paramPayListener);
  }

  public static synchronized boolean removeListener(PayListener paramPayListener)
  {
    return listeners.remove(paramPayListener);
  }
}
