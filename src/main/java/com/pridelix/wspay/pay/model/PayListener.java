/*
 * Receives payment events; returning true removes the listener afterwards.
 */
package com.pridelix.wspay.pay.model;

public interface PayListener
{
  boolean onSuccess(String orderCode);

  boolean onFailure(int code, String message);

  boolean onCancel(String orderCode);
}
