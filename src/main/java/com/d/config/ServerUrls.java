/*
 * Builds the card-check URL for an exchange request, picking one of two fixed hosts and path
 * prefixes by the useTestServer flag and appending the URL-encoded card id as the query value.
 */
package com.d.config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ServerUrls {
    public static String testPath = "fishtest/fish/";
    public static String prodPath = "fish/";
    public static String cardPath = "checkcard.php?cardid=";
    public static boolean useTestServer = false;

    /**
     * Example: with useTestServer false and id "ab c", the result ends in
     * fish/checkcard.php?cardid=ab+c; a null id comes back from encodeCardId as null and is
     * appended as the text "null".
     */
    public static String buildExchangeUrl(final String cardId) {
        String encodedId = encodeCardId(cardId);
        return useTestServer ? new StringBuilder("http://203.0.113.10/").append(testPath).append(cardPath)
                .append(encodedId).toString() : new StringBuilder("http://203.0.113.150/").append(prodPath).append(cardPath).append(encodedId).toString();
    }

    // 卡号作为表单参数提交，先做URL编码，避免混入其他参数
    private static String encodeCardId(final String cardId) {
        if (cardId == null) {
            return null;
        }
        try {
            return URLEncoder.encode(cardId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback to the raw id
            // is not expected to run.
            return cardId;
        }
    }
}
