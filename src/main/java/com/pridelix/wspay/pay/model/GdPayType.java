/*
 * Tells RequestHelper to parse gdPay responses as a String.
 */
package com.pridelix.wspay.pay.model;

import com.google.gson.reflect.TypeToken;

final class GdPayType extends TypeToken<String> {
}
