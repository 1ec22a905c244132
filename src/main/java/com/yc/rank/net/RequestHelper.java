/*
 * Declares an empty class with no fields or methods.
 */
package com.yc.rank.net;

public class RequestHelper {
}
