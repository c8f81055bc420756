/*
 * Process-wide static switches; a value set anywhere stays until it is reassigned, in tests as
 * well.
 */
package com.jaldanix.tc3;

/**
 * Switches that the server sets.
 */
public class ServerLink {
    public static boolean isStartLine = false;
    // "0" shows the native ad's close control.
    public static String isShowClose = "0";
}
