/*
 * Tells RequestHelper to parse pay-info responses as a String-to-String map.
 */
package com.pridelix.wspay.pay.model;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class QueryPayInfoType extends TypeToken<Map<String,String>> {
}
