package com.pridelix.wspay.pay.model;

/**
 * Each method returns true to have the listener removed from PayNotifier's list after that call.
 */
public abstract interface PayListener
{
  public abstract boolean onSuccess(String paramString);

  public abstract boolean onFailure(int paramInt, String paramString);

  public abstract boolean onCancel(String paramString);
}
