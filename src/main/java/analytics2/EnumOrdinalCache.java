/*
 * Represents enum constants as plain 1-based ints, with 0 standing for null, and keeps one lazily
 * built array of those ints per enum plus fixed int-to-name tables. Each synchronized getter fills
 * its field once through createOrdinals and returns that same array on later calls. The long-named
 * accessors return a clone of that array, so callers cannot change the shared copy. The
 * safeOrdinal helpers turn the reserved 0 into a NullPointerException before a value is compared
 * or used as an index. The name functions map a value to its string and throw NullPointerException
 * for any value outside their table, while compactionValueOf maps four names back to 1 through 4.
 */
package analytics2;

import java.util.Objects;

/**
 * Utility class for caching enum ordinal values in a thread-safe manner,
 * together with name lookups for enum values stored as plain ints.
 */
public class EnumOrdinalCache {
    /**
     * Each field stays null until its getter first runs, and then holds 1..n, where n is the count
     * that getter passes to createOrdinals. Within this class only the getter assigns the field,
     * so reading a field directly before its getter has run yields null.
     */
    public static int[] asyncTaskStatusOrdinals;
    public static int[] widgetRunTypeOrdinals;
    public static int[] dropAnimationTypeOrdinals;
    public static int[] pdf417CompactionOrdinals;
    public static int[] facebookErrorCategoryOrdinals;
    public static int[] abstractIteratorStateOrdinals;
    public static int[] reportTypeOrdinals;
    public static int[] backpressureStrategyOrdinals;
    public static int[] collectionsStateOrdinals;
    public static int[] nameStateOrdinals;
    public static int[] externalOverridabilityResultOrdinals;
    public static int[] integerLiteralModeOrdinals;
    public static int[] lowerCapturedTypePolicyOrdinals;
    public static int[] varianceConflictTypeOrdinals;
    public static int[] coroutineStartOrdinals;
    public static int[] workerStateOrdinals;

    /**
     * Returns a copy rather than the cached array, so a caller that writes into the result leaves
     * other callers' values intact. With the getter's count of 4, each call yields a new {1, 2, 3,
     * 4}; the accessors below follow the same pattern with their own getter.
     */
    public static int[] androidx$constraintlayout$solver$widgets$analyzer$WidgetRun$RunType$s$values() {
        return (int[]) getWidgetRunTypeOrdinals().clone();
    }

    public static int[] androidx$loader$content$ModernAsyncTask$Status$s$values() {
        return (int[]) getAsyncTaskStatusOrdinals().clone();
    }

    public static int[] com$facebook$FacebookRequestError$Category$s$values() {
        return (int[]) getFacebookErrorCategoryOrdinals().clone();
    }

    public static int[] com$google$common$base$AbstractIterator$State$s$values() {
        return (int[]) getAbstractIteratorStateOrdinals().clone();
    }

    public static int[] com$google$firebase$crashlytics$internal$report$model$Report$Type$s$values() {
        return (int[]) getReportTypeOrdinals().clone();
    }

    /**
     * Delegates to compactionValueOf, so it shares that method's null check, its results of 1 to 4
     * and its IllegalArgumentException for unknown names.
     */
    public static int com$google$zxing$pdf417$encoder$Compaction$s$valueOf(String s) {
        return compactionValueOf(s);
    }

    public static int[] com$google$zxing$pdf417$encoder$Compaction$s$values() {
        return (int[]) getCompactionOrdinals().clone();
    }

    public static int[] com$rd$animation$type$DropAnimation$AnimationType$s$values() {
        return (int[]) getDropAnimationTypeOrdinals().clone();
    }

    public static int[] io$reactivex$BackpressureStrategy$s$values() {
        return (int[]) getBackpressureStrategyOrdinals().clone();
    }

    public static int[] kotlin$reflect$jvm$internal$impl$resolve$ExternalOverridabilityCondition$Result$s$values() {
        return (int[]) getExternalOverridabilityResultOrdinals().clone();
    }

    public static int[] kotlin$reflect$jvm$internal$impl$types$TypeSubstitutor$VarianceConflictType$s$values() {
        return (int[]) getVarianceConflictTypeOrdinals().clone();
    }

    public static int[] kotlin$collections$State$s$values() {
        return (int[]) getCollectionsStateOrdinals().clone();
    }

    public static int[] kotlin$reflect$jvm$internal$impl$name$State$s$values() {
        return (int[]) getNameStateOrdinals().clone();
    }

    public static int[] kotlin$reflect$jvm$internal$impl$resolve$constants$IntegerLiteralTypeConstructor$Companion$Mode$s$values() {
        return (int[]) getIntegerLiteralModeOrdinals().clone();
    }

    public static int[] kotlin$reflect$jvm$internal$impl$types$AbstractTypeCheckerContext$LowerCapturedTypePolicy$s$values() {
        return (int[]) getLowerCapturedTypePolicyOrdinals().clone();
    }

    public static int[] kotlinx$coroutines$CoroutineStart$s$values() {
        return (int[]) getCoroutineStartOrdinals().clone();
    }

    public static int[] kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState$s$values() {
        return (int[]) getWorkerStateOrdinals().clone();
    }

    /**
     * Runs under the class lock, so concurrent first calls build the array once and every caller
     * of this getter gets the same instance. The getters below differ only in field and count.
     */
    public static synchronized int[] getWidgetRunTypeOrdinals() {
        if (widgetRunTypeOrdinals == null) {
            widgetRunTypeOrdinals = createOrdinals(4);
        }
        return widgetRunTypeOrdinals;
    }

    public static synchronized int[] getAsyncTaskStatusOrdinals() {
        if (asyncTaskStatusOrdinals == null) {
            asyncTaskStatusOrdinals = createOrdinals(3);
        }
        return asyncTaskStatusOrdinals;
    }

    public static synchronized int[] getFacebookErrorCategoryOrdinals() {
        if (facebookErrorCategoryOrdinals == null) {
            facebookErrorCategoryOrdinals = createOrdinals(3);
        }
        return facebookErrorCategoryOrdinals;
    }

    public static synchronized int[] getAbstractIteratorStateOrdinals() {
        if (abstractIteratorStateOrdinals == null) {
            abstractIteratorStateOrdinals = createOrdinals(4);
        }
        return abstractIteratorStateOrdinals;
    }

    public static synchronized int[] getReportTypeOrdinals() {
        if (reportTypeOrdinals == null) {
            // With count 2 the cached array is {1, 2}, so valid stored values for this enum are 1
            // and 2, and 0 stays free for null.
            reportTypeOrdinals = createOrdinals(2);
        }
        return reportTypeOrdinals;
    }

    public static synchronized int[] getCompactionOrdinals() {
        if (pdf417CompactionOrdinals == null) {
            pdf417CompactionOrdinals = createOrdinals(4);
        }
        return pdf417CompactionOrdinals;
    }

    public static synchronized int[] getDropAnimationTypeOrdinals() {
        if (dropAnimationTypeOrdinals == null) {
            dropAnimationTypeOrdinals = createOrdinals(3);
        }
        return dropAnimationTypeOrdinals;
    }

    public static synchronized int[] getBackpressureStrategyOrdinals() {
        if (backpressureStrategyOrdinals == null) {
            // Count 5 gives {1, 2, 3, 4, 5}, which is the longest array built here, tied with the
            // worker state array.
            backpressureStrategyOrdinals = createOrdinals(5);
        }
        return backpressureStrategyOrdinals;
    }

    public static synchronized int[] getCollectionsStateOrdinals() {
        if (collectionsStateOrdinals == null) {
            collectionsStateOrdinals = createOrdinals(4);
        }
        return collectionsStateOrdinals;
    }

    public static synchronized int[] getNameStateOrdinals() {
        if (nameStateOrdinals == null) {
            nameStateOrdinals = createOrdinals(3);
        }
        return nameStateOrdinals;
    }

    public static synchronized int[] getExternalOverridabilityResultOrdinals() {
        if (externalOverridabilityResultOrdinals == null) {
            externalOverridabilityResultOrdinals = createOrdinals(4);
        }
        return externalOverridabilityResultOrdinals;
    }

    public static synchronized int[] getIntegerLiteralModeOrdinals() {
        if (integerLiteralModeOrdinals == null) {
            integerLiteralModeOrdinals = createOrdinals(2);
        }
        return integerLiteralModeOrdinals;
    }

    public static synchronized int[] getLowerCapturedTypePolicyOrdinals() {
        if (lowerCapturedTypePolicyOrdinals == null) {
            lowerCapturedTypePolicyOrdinals = createOrdinals(3);
        }
        return lowerCapturedTypePolicyOrdinals;
    }

    public static synchronized int[] getVarianceConflictTypeOrdinals() {
        if (varianceConflictTypeOrdinals == null) {
            varianceConflictTypeOrdinals = createOrdinals(3);
        }
        return varianceConflictTypeOrdinals;
    }

    public static synchronized int[] getCoroutineStartOrdinals() {
        if (coroutineStartOrdinals == null) {
            coroutineStartOrdinals = createOrdinals(4);
        }
        return coroutineStartOrdinals;
    }

    public static synchronized int[] getWorkerStateOrdinals() {
        if (workerStateOrdinals == null) {
            workerStateOrdinals = createOrdinals(5);
        }
        return workerStateOrdinals;
    }

    /**
     * Fails fast when the first value is 0, the null marker, so a missing constant surfaces as a
     * NullPointerException instead of simply comparing unequal. Only the first argument is
     * checked, so (2, 0) returns false.
     */
    public static boolean safeOrdinalEquals(int ordinal1, int ordinal2) {
        if (ordinal1 == 0) {
            throw new NullPointerException();
        }
        return ordinal1 == ordinal2;
    }

    /**
     * Turns the 1-based stored value into a 0-based index, so 3 becomes 2. It rejects 0, which
     * would otherwise give -1 for a null constant.
     */
    public static int safeOrdinalMinus1(int ordinal) {
        if (ordinal == 0) {
            throw new NullPointerException();
        }
        return ordinal - 1;
    }

    /**
     * Returns the values 1..count; 0 is reserved for null.
     */
    public static int[] createOrdinals(int count) {
        // A negative count throws NegativeArraySizeException here, and count 0 yields an empty
        // array that the loop below never touches.
        int[] ordinals = new int[count];
        // The update clause stores i + 1 at the current index and then advances i to that same
        // value, so the empty body is enough. For count 3 it writes ordinals[0]=1, ordinals[1]=2
        // and ordinals[2]=3, then stops at i=3.
        for (int i = 0; i < count; i = ordinals[i] = i + 1) {}
        return ordinals;
    }

    /**
     * Turns the reserved 0 into a NullPointerException before a stored value is used; the overload
     * below does the same with a caller-supplied message.
     */
    public static void safeOrdinalOrThrow(int ordinal) {
        if (ordinal == 0) {
            throw new NullPointerException();
        }
    }

    public static void safeOrdinalOrThrow(int ordinal, String message) {
        if (ordinal == 0) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Name of an interaction type value.
     */
    public static String eventTypeName(int value) {
        // Maps 1 through 5 in order, so 3 gives VIEW and 5 gives SWIPE.
        if (value == 1) {
            return "CLICK";
        }
        if (value == 2) {
            return "SWITCH";
        }
        if (value == 3) {
            return "VIEW";
        }
        if (value == 4) {
            return "TEXT";
        }
        // throw null raises a NullPointerException, so 0 and every value above 5 fail here rather
        // than returning a default name.
        if (value != 5) {
            throw null;
        }
        return "SWIPE";
    }

    /**
     * Name of a screen value.
     */
    public static String screenName(int value) {
        // Checks each value from 1 to 49 in turn, so a lookup may take up to 49 comparisons; for
        // example, 22 gives Settings and 40 gives SettingsVpn.
        if (value == 1) {
            return "Splash";
        }
        if (value == 2) {
            return "Start";
        }
        if (value == 3) {
            return "Terms";
        }
        if (value == 4) {
            return "Privacy";
        }
        if (value == 5) {
            return "HomeFeed";
        }
        if (value == 6) {
            return "Toolbar";
        }
        if (value == 7) {
            return "Website";
        }
        if (value == 8) {
            return "Search";
        }
        if (value == 9) {
            return "Tabs";
        }
        if (value == 10) {
            return "Menu";
        }
        if (value == 11) {
            return "History";
        }
        if (value == 12) {
            return "Download";
        }
        if (value == 13) {
            return "AddHomescreen";
        }
        if (value == 14) {
            return "FindOnPage";
        }
        if (value == 15) {
            return "DuplicatUrl";
        }
        if (value == 16) {
            return "AddBookmark";
        }
        if (value == 17) {
            return "ListBookmark";
        }
        if (value == 18) {
            return "ListBookmarkEdit";
        }
        if (value == 19) {
            return "ListBookmarkNewFolder";
        }
        if (value == 20) {
            return "ListElleTec";
        }
        if (value == 21) {
            return "Sharing";
        }
        if (value == 22) {
            return "Settings";
        }
        if (value == 23) {
            return "SettingsLogin";
        }
        if (value == 24) {
            return "SettingsTextSize";
        }
        if (value == 25) {
            return "SettingsDeleteData";
        }
        if (value == 26) {
            return "VideoPlayer";
        }
        if (value == 27) {
            return "Browser";
        }
        if (value == 28) {
            return "HomeFeedConts";
        }
        if (value == 29) {
            return "HomeFeedStyle";
        }
        if (value == 30) {
            return "HomeFeedContsIssue";
        }
        if (value == 31) {
            return "HomeFeedContsNews";
        }
        if (value == 32) {
            return "SettingsHomePage";
        }
        if (value == 33) {
            return "SettingsDarkMode";
        }
        if (value == 34) {
            return "HomeFeedBMSnackbar";
        }
        if (value == 35) {
            return "HomeFeedListBM";
        }
        if (value == 36) {
            return "HomeListBMSnackbar";
        }
        if (value == 37) {
            return "HomeFeedAddBM";
        }
        if (value == 38) {
            return "HomeFeedEditBM";
        }
        if (value == 39) {
            return "AddressBar";
        }
        if (value == 40) {
            return "SettingsVpn";
        }
        if (value == 41) {
            return "Review";
        }
        if (value == 42) {
            return "SettingsAdblock";
        }
        if (value == 43) {
            return "FilterPopup";
        }
        if (value == 44) {
            return "SettingsChangePos";
        }
        if (value == 45) {
            return "SettingsExitDel";
        }
        if (value == 46) {
            return "Onboarding";
        }
        if (value == 47) {
            return "HomeFeedTab";
        }
        if (value == 48) {
            return "HomeFeedTabSet";
        }
        // Anything outside 1..49, including the null marker 0, ends in a NullPointerException from
        // throw null.
        if (value != 49) {
            throw null;
        }
        return "SetNoti";
    }

    /**
     * Name of an event parameter value.
     */
    public static String paramName(int value) {
        if (value == 1) {
            return "value";
        }
        if (value == 2) {
            return "source";
        }
        if (value == 3) {
            return "itemIndex";
        }
        if (value == 4) {
            return "maxExposureIndex";
        }
        // Only 1 through 5 are accepted, and 4 gives maxExposureIndex; any other value throws
        // NullPointerException through throw null.
        if (value != 5) {
            throw null;
        }
        return "title";
    }

    /**
     * Name of a flush reason value.
     */
    public static String flushReasonName(int value) {
        if (value == 1) {
            return "EXPLICIT";
        }
        if (value == 2) {
            return "TIMER";
        }
        if (value == 3) {
            return "SESSION_CHANGE";
        }
        if (value == 4) {
            return "PERSISTED_EVENTS";
        }
        if (value == 5) {
            return "EVENT_THRESHOLD";
        }
        // Only 1 through 6 are accepted, and 3 gives SESSION_CHANGE; any other value throws
        // NullPointerException through throw null.
        if (value != 6) {
            throw null;
        }
        return "EAGER_FLUSHING_EVENT";
    }

    /**
     * Maps four names to stored values: AUTO is 1, TEXT is 2, BYTE is 3 and NUMERIC is 4. Matching
     * uses equals, so it is exact and case-sensitive, and "byte" is rejected.
     */
    public static int compactionValueOf(String name) {
        // A null name fails with a NullPointerException carrying "Name is null" before any
        // comparison is made.
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("AUTO")) {
            return 1;
        }
        if (name.equals("TEXT")) {
            return 2;
        }
        if (name.equals("BYTE")) {
            return 3;
        }
        // Any other name throws IllegalArgumentException, with the given name appended to the
        // message through concat.
        if (!name.equals("NUMERIC")) {
            throw new IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.".concat(name));
        }
        return 4;
    }
}
