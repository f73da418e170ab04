package ai.syrania.browser.android;

/**
 * The build's constants (Gradle would generate this class; the Maven build keeps it here).
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ai.syrania.browser.android";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean IS_INTERNAL_BUILD = false;
}
