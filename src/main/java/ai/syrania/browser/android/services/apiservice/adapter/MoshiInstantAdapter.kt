package ai.syrania.browser.android.services.apiservice.adapter

import yg.f_2
import yg.m_2

class MoshiInstantAdapter {
    @f_2
    fun fromJson(value: Map<String, Long>): xm.f_2 {
        // Seconds and nanos may arrive under several key names
        val second = (value["b"] ?: value["f"] ?: value["seconds"])
        // Both seconds and nanos must be present; if either is missing the result is O(0) rather
        // than a partial value.
        val nano = (value["c"] ?: value["g"] ?: value["nanos"])
        return if (second != null && nano != null) xm.f_2.P(second, nano) else xm.f_2.O(0)
    }

    @m_2
    fun toJson(value: xm.f_2): Map<String, Long> {
        // Writes only the "f" and "g" keys, which fromJson also reads, so a round trip keeps both
        // fields.
        return mapOf("f" to value.f, "g" to value.g.toLong())
    }
}
