package com.pridelix.wspay.pay.model;

import com.c.a.c.a;

/**
 * String is the type GdPayCallback casts a gdPay reply to.
 */
final class GdPayType extends a<String> {
}
