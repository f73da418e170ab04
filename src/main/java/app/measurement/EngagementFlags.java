/*
 * Defines measurement engagement flags at class load and maps them onto FlagWriter. isEnabled
 * reads the efficient-reporting flag, which defaults to true, and isDefault reads the
 * redundant-removal flag, which defaults to false.
 */
package app.measurement;

public final class EngagementFlags implements FlagWriter {
   public static final ConfigFlag<Boolean> engagementReportingEnabled;
   public static final ConfigFlag<Boolean> redundantRemovalEnabled;

   static {
      FlagBuilder builder = new FlagBuilder(FlagConfig.forPackage("com.google.android.gms.measurement"));
      engagementReportingEnabled = builder.defineBoolean("measurement.collection.efficient_engagement_reporting_enabled_2", true);
      redundantRemovalEnabled = builder.defineBoolean("measurement.collection.redundant_engagement_removal_enabled", false);
      builder.defineLong("measurement.id.collection.redundant_engagement_removal_enabled", 0L);
   }

   @Override
   public final boolean isDefault() {
      return ((Boolean)redundantRemovalEnabled.get()).booleanValue();
   }

   @Override
   public final boolean isEnabled() {
      return ((Boolean)engagementReportingEnabled.get()).booleanValue();
   }
}
