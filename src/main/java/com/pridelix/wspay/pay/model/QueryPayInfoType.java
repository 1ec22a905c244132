package com.pridelix.wspay.pay.model;

import com.c.a.c.a;

import java.util.Map;

/**
 * Map<String,String> is the type QueryPayInfoCallback casts a queryPayInfo reply to.
 */
final class QueryPayInfoType extends a<Map<String,String>> {
}
