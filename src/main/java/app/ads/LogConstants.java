/*
 * Exposes a fixed LOG_ID of 0; loading the class also asks java.util.logging for the logger named
 * after it.
 */
package app.ads;

import java.util.logging.Logger;

public final class LogConstants
{
    public static final int LOG_ID;
    
    static {
        LOG_ID = 0;
        Logger.getLogger(LogConstants.class.getName());
    }
}
