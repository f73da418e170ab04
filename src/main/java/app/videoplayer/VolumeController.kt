package app.videoplayer

import android.content.Context
import android.media.AudioManager
import android.os.Build
import androidx.core.content.ContextCompat

class VolumeController(context: Context) {

    /**
     * Resolved on first use. It stays null when the system offers no AudioManager, and every
     * reader below falls back to a default.
     */
    private val audioManagerLazy = lazy {
        ContextCompat.getSystemService(context, AudioManager::class.java)
    }

    val audioManager: AudioManager?
        get() = audioManagerLazy.value

    private val maxVolumeLazy = lazy {
        // Falls back to 15 steps when no AudioManager is available.
        audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 15
    }

    val maxVolume: Int
        get() = maxVolumeLazy.value

    private val minVolumeLazy = lazy {
        // getStreamMinVolume exists only from API 28. Older devices use 0 as the floor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            audioManager?.getStreamMinVolume(AudioManager.STREAM_MUSIC) ?: 0
        } else {
            0
        }
    }

    val minVolume: Int
        get() = minVolumeLazy.value

    /**
     * The initial value is read once at construction. The getter re-syncs it on every read; the
     * setter stores the percent and applies it to the music stream.
     */
    var volumePercent: Int = volumeToPercent(
        audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0,
    )
        get() {
            // Going from percent to steps loses precision. With max 15 and min 0, the stored 50
            // maps to step 7, but step 7 maps back to 46. The stored percent is kept whenever it
            // still maps to the live step, so the value the caller set is not replaced by a
            // rounded one.
            val currentVolume = percentToVolume(field)
            val actualVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
            // The stored value is not updated when the system volume changed elsewhere
            return if (currentVolume != actualVolume) {
                volumeToPercent(actualVolume)
            } else {
                field
            }
        }
        set(value) {
            field = value
            audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, percentToVolume(value), 0)
        }

    fun percentToVolume(percent: Int): Int {
        // With min 0 and max 15, 50% gives 0.5 * 15 = 7.5, which truncates to step 7. The result
        // is clamped into [minVolume, maxVolume].
        val normalized = percent / 100f
        return (normalized * (maxVolume - minVolume)).toInt().coerceIn(minVolume, maxVolume)
    }

    fun volumeToPercent(volume: Int): Int {
        // With min 0 and max 15, step 7 gives 7 / 15 * 100 = 46.6, which truncates to 46.
        return ((volume - minVolume).toFloat() / maxVolume * 100).toInt()
    }
}
