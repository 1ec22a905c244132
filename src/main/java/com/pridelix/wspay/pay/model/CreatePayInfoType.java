package com.pridelix.wspay.pay.model;

import com.c.a.c.a;

/**
 * PayResult is the type CreatePayInfoCallback casts a createPayInfo reply to.
 */
final class CreatePayInfoType extends a<PayResult> {
}
