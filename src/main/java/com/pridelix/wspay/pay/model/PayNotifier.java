/*
 * Keeps one static listener list and dispatches success, failure and cancel events to it under the
 * class lock. A listener whose callback returns true is removed right after that call.
 */
package com.pridelix.wspay.pay.model;

import java.util.ArrayList;
import java.util.Iterator;

class PayNotifier
{
  /**
   * Duplicates are allowed, and removeListener drops only the first matching entry.
   */
  private static ArrayList<PayListener> listeners = new ArrayList();

  public static synchronized void notifyFailure(int code, String message)
  {
    // Listeners must not call addListener or removeListener from a callback. The same thread can
    // re-enter the lock, but the change makes this iterator fail.
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext())
    {
      PayListener listener = (PayListener)iterator.next();
      if (listener.onFailure(code, message))
        iterator.remove();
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

  public static synchronized void notifyCancel(String orderCode)
  {
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext())
    {
      PayListener listener = (PayListener)iterator.next();
      if (listener.onCancel(orderCode))
        iterator.remove();
    }
  }

  public static synchronized boolean addListener(PayListener listener)
  {
    return listeners.add(listener);
  }

  public static synchronized boolean removeListener(PayListener listener)
  {
    return listeners.remove(listener);
  }
}
