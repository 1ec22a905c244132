package com.pridelix.wspay.config;

import java.util.Map;

final class PropMapTypeToken extends com.c.a.c.a<Map<String, String>> {
    PropMapTypeToken() {
    }
}
