/*
 * Pairs a charging flag with a second value whose type depends on the constructor. read stores a
 * Float battery ratio for getState to use, and the other constructor stores an e3_2 for submit to
 * use. submit builds an m3_2 from the stored value, the flag, the executor and the callable.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class BatteryStatus<V> {

    public final boolean charging;
    public final Object level;

    public static BatteryStatus read(Context context) {
        // Registering a null receiver for the sticky BATTERY_CHANGED broadcast returns the most
        // recent such intent without subscribing. It returns null if that broadcast has never been
        // sent.
        Intent intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        boolean isCharging = false;
        Float ratio = null;
        if (intent != null) {
            int status = intent.getIntExtra("status", -1);
            // Status values 2 and 5 are the Android BatteryManager codes for charging and full,
            // and both count as charging here.
            if (status != -1 && (status == 2 || status == 5)) {
                isCharging = true;
            }
            int batteryLevel = intent.getIntExtra("level", -1);
            int scale = intent.getIntExtra("scale", -1);
            if (batteryLevel != -1 && scale != -1) {
                // The level divided by the scale gives the fraction; for example, 45 of 100 gives
                // 0.45. If either extra is missing, the ratio stays null.
                ratio = Float.valueOf((float) batteryLevel / scale);
            }
        }
        return new BatteryStatus(ratio, isCharging);
    }

    /**
     * Returns 2 when charging below 0.99, 3 when charging at 0.99 or above, and 1 when not
     * charging or when the level is unknown. Here level must be a Float or null.
     */
    public int getState() {
        if (this.charging) {
            Object obj = this.level;
            if (((Float) obj) != null) {
                if (((Float) obj).floatValue() < 0.99d) {
                    return 2;
                }
                return 3;
            }
        }
        return 1;
    }

    public <C> ListenableFuture<C> submit(Callable<C> callable, Executor executor) {
        // Needs an instance from the e3_2 constructor, because level is cast back to e3_2.
        return new com.google.android.gms.internal.ads.m3_2<>((com.google.android.gms.internal.ads.e3_2) this.level, this.charging, executor, callable);
    }


    public BatteryStatus(boolean charging, com.google.android.gms.internal.ads.e3_2 level) {
        this.charging = charging;
        this.level = level;
    }
    public BatteryStatus(Float level, boolean charging) {
        this.charging = charging;
        this.level = level;
    }
}
