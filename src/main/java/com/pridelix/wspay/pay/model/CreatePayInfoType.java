/*
 * Tells RequestHelper to parse createPayInfo responses into a PayResult.
 */
package com.pridelix.wspay.pay.model;

import com.google.gson.reflect.TypeToken;

final class CreatePayInfoType extends TypeToken<PayResult> {
}
