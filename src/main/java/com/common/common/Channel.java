/*
 * String constants for channel names, such as the value the manifest's CHANNEL_NAME may hold.
 */
package com.common.common;

public class Channel {
    public static final String OPPO = "oppo";
}
