/*
 * Captures Map<String, String> as a Gson type token for VmsController.getPropList.
 */
package com.pridelix.wspay.config;

import java.util.Map;

final class PropMapTypeToken extends com.google.gson.reflect.TypeToken<Map<String, String>> {
    PropMapTypeToken() {
    }
}
