// Stands in for the lock SDK's Constant: the vendor code the app sets before initialising locks.
package com.ttlock.bl.sdk.constant;

public class Constant {
    public static String VENDOR = "";
}
