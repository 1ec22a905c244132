/*
 * Declares an empty package-private class without any members.
 */
package com.pridelix.wspay.net;

class EmptyHolder {
}
