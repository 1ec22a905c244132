/*
 * Gives RequestHelper the String response type for cancel-order requests.
 */
package com.pridelix.wspay.pay.model;

import com.google.gson.reflect.TypeToken;

final class CancelOrderType extends TypeToken<String> {
}
