package com.pridelix.wspay.pay.model;

import com.c.a.c.a;

/**
 * String is the type CancelOrderCallback casts a cancelOrder reply to.
 */
final class CancelOrderType extends a<String> {
}
