package ai.syrania.browser.android.services.apiservice.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.Instant

class MoshiInstantAdapter {
    @FromJson
    fun fromJson(value: Map<String, Long>): Instant {
        // Seconds and nanos may arrive under several key names
        val second = (value["b"] ?: value["f"] ?: value["seconds"])
        // Both seconds and nanos must be present; if either is missing the result is
        // ofEpochSecond(0) rather than a partial value.
        val nano = (value["c"] ?: value["g"] ?: value["nanos"])
        return if (second != null && nano != null) Instant.ofEpochSecond(second, nano) else Instant.ofEpochSecond(0)
    }

    @ToJson
    fun toJson(value: Instant): Map<String, Long> {
        // Writes only the "f" and "g" keys, which fromJson also reads, so a round trip keeps both
        // fields.
        return mapOf("f" to value.epochSecond, "g" to value.nano.toLong())
    }
}
