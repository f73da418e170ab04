/*
 * Callable that seeds history with count synthetic entries, upserting each one through the
 * repository's DAO as a today entry; it returns Unit, so its result carries no data.
 */
package app.history;

import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity;

import app.util.Murmur3Hasher;

import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.Random;

import org.threeten.bp.temporal.ChronoUnit;

import org.threeten.bp.Instant;

// Inserts `count` generated test entries into today's history, one minute apart.
public final class SeedHistoryTask implements Callable {
    public final int count;
    public final BrowsingHistoryRepository owner;

    public SeedHistoryTask(int count, BrowsingHistoryRepository owner) {
        this.count = count;
        this.owner = owner;
    }

    @Override
    public Object call() {
        int count = this.count;
        BrowsingHistoryRepository owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Going count + 1 minutes back keeps every entry in the past: with count 3, the base is
        // now minus 4 minutes and the entries land at now minus 3, 2 and 1 minutes.
        Instant baseTime = Instant.now().minus(count + 1, ChronoUnit.MINUTES);
        int i = 1;
        // A count of zero or less skips the loop and inserts nothing.
        if (1 <= count) {
            while (true) {
                int i2 = i + 1;
                String url = "https://test-" + i + ".com/";
                String title = Intrinsics.stringPlus("test-title-", i);
                Instant visitedTime = baseTime.plus(i, ChronoUnit.MINUTES);
                // The key is the Murmur3 hash of the URL's UTF-8 bytes, so the same i always
                // yields the same key.
                String key = Murmur3Hasher.INSTANCE.hashString(url, kotlin.text.Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(visitedTime, "visitedTime");
                Random.Default generator = Random.Default;
                // Both random ints are drawn from 0 to 99 inclusive, and the last flag is false
                // for every entry.
                BrowsingHistoryEntity entry = new BrowsingHistoryEntity(
                        url, key, url, title, visitedTime,
                        generator.nextInt(0, 100),
                        generator.nextInt(0, 100),
                        false);
                owner.dao().upsertHistoryForToday(entry);
                // Stopping once i equals count inserts entries 1 through count, inclusive.
                if (i == count) break;
                i = i2;
            }
        }
        return Unit.INSTANCE;
    }
}
