/*
 * Defines a Boolean safe-browsing debug flag that defaults to false.
 */
package app.ads;

import app.flags.Flag;

public final class SafeBrowsingFlags {
    public static Flag<Boolean> SAFE_BROWSING_DEBUG =
            Flag.create("gads:safe_browsing:debug", false);
}
