/*
 * Stand-in for an ad SDK's hidden constants (obfuscated com.google.a.l): the banner types of the
 * promo page. Each holds its own field name; the promo data uses those names.
 */
package com.google.a;

public class l {
    public static String s = "s";
    public static String D = "D";
    public static String t = "t";
}
