package app.browser.tab;

/**
 * Shared completion action that only logs the end of a state save.
 */
public final class SaveStateFinishedCallback implements hh.a_2 {
    public static final SaveStateFinishedCallback instance = new SaveStateFinishedCallback();

        @Override
        public final void run() {
            hn.a_2.b_2 logger = hn.a_2.a;
            logger.a("saveStateToDisk: finished");
        }
}
