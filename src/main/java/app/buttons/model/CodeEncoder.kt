/*
 * Runs one step of zxing Data Matrix encoding, chosen by [mode]: 8 writes digit pairs or single
 * characters, 9 buffers small values and writes each three as two codewords, and any other mode
 * packs four 6-bit values into three codewords. Each step advances state.pos, appends to
 * state.codewords and may set state.newEncoding so the caller switches encoders; lookAheadTest
 * compared with getEncodingMode decides when to leave. The class also parses settings JSON into
 * Settings and copies byte ranges, while accept and stop do nothing.
 */
package app.buttons.model

import app.ads.EncodingUtil
import app.measurement.ClientHelper
import app.measurement.StringSink
import bytes.ByteCopier
import clock.TimeProvider
import com.airbnb.epoxy.Timer
import com.google.zxing.datamatrix.encoder.Encoder
import com.google.zxing.datamatrix.encoder.EncoderContext
import org.json.JSONObject
import parsing.SettingsParser
import settings.AppSettings
import settings.FeatureSettings
import settings.SessionSettings
import settings.Settings

/**
 * Text encoder whose behaviour depends on [mode]; also parses settings JSON and copies byte ranges.
 */
class CodeEncoder(
    @JvmField var mode: Int,
) : StringSink,
    Encoder,
    SettingsParser,
    ByteCopier,
    Timer {
    /**
     * The client is not used; mode 5 takes the else branch of encode and makes getEncodingMode
     * return 4.
     */
    constructor(client: ClientHelper?) : this(5)

    /**
     * getJSONObject and getString throw JSONException when "app", "session", "features" or any app
     * string is absent; the opt calls fall back to the defaults shown.
     */
    override fun parseSettings(timeProvider: TimeProvider, obj: JSONObject): Settings {
        val settingsVersion = obj.optInt("settings_version", 0)
        val cacheDuration = obj.optInt("cache_duration", 3_600)
        val appJson = obj.getJSONObject("app")
        val app =
            AppSettings(
                appJson.getString("status"),
                appJson.getString("url"),
                appJson.getString("reports_url"),
                appJson.getString("ndk_reports_url"),
                appJson.optBoolean("update_required", false),
            )
        val sessionJson = obj.getJSONObject("session")
        val session =
            SessionSettings(
                sessionJson.optInt("max_custom_exception_events", 8),
                4,
            )
        val featuresJson = obj.getJSONObject("features")
        val features =
            FeatureSettings(
                featuresJson.optBoolean("collect_reports", true),
            )
        // Without "expires_at" the expiry is derived from the cache duration.
        val expiresAt = parseExpiresAt(timeProvider, cacheDuration.toLong(), obj)
        return Settings(
            expiresAt,
            app,
            session,
            features,
            settingsVersion,
            cacheDuration,
        )
    }

    override fun accept(s: String) {
    }

    override fun stop() {
    }

    /**
     * Returns a fresh array of bytes[offset until offset+length]; an out-of-range span makes
     * System.arraycopy throw, and a negative length fails at allocation.
     */
    override fun copy(bytes: ByteArray, offset: Int, length: Int): ByteArray {
        val result = ByteArray(length)
        System.arraycopy(bytes, offset, result, 0, length)
        return result
    }

    override fun encode(
        state: EncoderContext,
    ) {
        when (mode) {
            8 -> {
                // Digit pairs become one codeword; otherwise latch to another mode or write the char.
                val message = state.message
                // Counts the run of consecutive digits starting at pos, using a local copy so
                // state.pos is not moved.
                var pos = state.pos
                val length = message.length
                var digits = 0
                if (pos < length) {
                    var ch = message[pos]
                    while (EncodingUtil.isDigit(ch) && pos < length) {
                        digits++
                        pos++
                        if (pos < length) {
                            ch = message[pos]
                        }
                    }
                }
                if (digits >= 2) {
                    var first = state.message[state.pos].code
                    var second = state.message[state.pos + 1].code
                    if (!EncodingUtil.isDigit(first.toChar()) || !EncodingUtil.isDigit(second.toChar())) {
                        throw IllegalArgumentException("not digits: " + first.toChar() + second.toChar())
                    }
                    first -= 48
                    second -= 48
                    // For "42": first=4, second=2, so 2+40+130 = 172 is appended and pos moves
                    // past both digits.
                    state.codewords.append((second + first * 10 + 130).toChar())
                    state.pos += 2
                } else {
                    var current = state.getCurrentChar().code
                    // A different look-ahead mode only writes the latch codeword and records
                    // newEncoding; no character is consumed, so the next encoder starts at the
                    // same pos.
                    val newMode = EncodingUtil.lookAheadTest(state.message, state.pos, getEncodingMode())
                    if (newMode != getEncodingMode()) {
                        when (newMode) {
                            1 -> {
                                state.codewords.append('\u00e6')
                                state.newEncoding = 1
                            }
                            2 -> {
                                state.codewords.append('\u00ef')
                                state.newEncoding = 2
                            }
                            3 -> {
                                state.codewords.append('\u00ee')
                                state.newEncoding = 3
                            }
                            4 -> {
                                state.codewords.append('\u00f0')
                                state.newEncoding = 4
                            }
                            5 -> {
                                state.codewords.append('\u00e7')
                                state.newEncoding = 5
                            }
                            else -> throw IllegalStateException("Illegal mode: $newMode")
                        }
                    } else if (EncodingUtil.isExtendedAscii(current.toChar())) {
                        // Characters above 127 take a shift codeword and are then written like
                        // ASCII: code 200 becomes 200-128+1 = 73.
                        state.codewords.append('\u00eb')
                        current -= 128
                        state.codewords.append((current + 1).toChar())
                        state.pos++
                    } else {
                        // Plain characters are stored as code plus one, so 'A' (65) becomes 66.
                        state.codewords.append((current + 1).toChar())
                        state.pos++
                    }
                }
            }

            9 -> {
                // Holds values produced by encodeChar; every three become two codewords in
                // writeTriplet.
                val buffer = StringBuilder()
                while (state.hasMoreCharacters()) {
                    val c = state.getCurrentChar()
                    state.pos++
                    var lastCharSize = encodeChar(c, buffer)
                    // Only whole triplets count: 7 buffered values give 7/3*2 = 4 codewords not
                    // yet written.
                    val unwritten = buffer.length / 3 * 2
                    val curCodewordCount = state.getCodewordCount() + unwritten
                    state.updateSymbolInfo(curCodewordCount)
                    val available = state.symbolInfo.dataCapacity - curCodewordCount

                    // At the end of input, trailing values that would leave a partial triplet are
                    // rolled back character by character so those characters go to the next
                    // encoding; removed only serves to measure their sizes.
                    if (!state.hasMoreCharacters()) {
                        // Avoid having a single value in the last triplet
                        val removed = StringBuilder()
                        // A remainder of 2 is kept only when exactly two codewords are free, since
                        // handleEOD pads it with a zero value into one triplet.
                        if (buffer.length % 3 == 2 && (available < 2 || available > 2)) {
                            lastCharSize = rollbackAndEncode(state, buffer, removed, lastCharSize)
                        }
                        // A remainder of 1 survives only for a char of size up to 3 when one
                        // codeword is free, the case handleEOD ends by stepping pos back.
                        while (buffer.length % 3 == 1 && (lastCharSize <= 3 && available != 1 || lastCharSize > 3)) {
                            lastCharSize = rollbackAndEncode(state, buffer, removed, lastCharSize)
                        }
                        break
                    }

                    if (buffer.length % 3 == 0 &&
                        EncodingUtil.lookAheadTest(state.message, state.pos, getEncodingMode()) != getEncodingMode()
                    ) {
                        state.newEncoding = ASCII_ENCODATION
                        break
                    }
                }
                handleEOD(state, buffer)
            }

            else -> {
                // Packs 6-bit values four at a time into three codewords.
                val buffer = StringBuilder()
                while (state.hasMoreCharacters()) {
                    var c = state.getCurrentChar().code
                    // Values 32..63 are kept as is and 64..94 lose 64, so '@' (64) becomes 0 and
                    // 'A' (65) becomes 1; anything else goes to illegalCharacter.
                    if (c in 32..63) {
                        buffer.append(c.toChar())
                    } else {
                        if (c < 64 || c > 94) {
                            EncodingUtil.illegalCharacter(c.toChar())
                            // not expected to return
                            null!!
                        }
                        c -= 64
                        buffer.append(c.toChar())
                    }
                    state.pos++
                    if (buffer.length < 4) continue
                    // Four values fill exactly three codewords, so the buffer is flushed every
                    // four characters before checking for a mode change.
                    val s = decodeQuad(buffer, 0)
                    state.codewords.append(s)
                    buffer.delete(0, 4)
                    if (EncodingUtil.lookAheadTest(state.message, state.pos, getEncodingMode()) != getEncodingMode()) {
                        state.newEncoding = ASCII_ENCODATION
                        break
                    }
                }
                // end-of-data marker
                buffer.append('\u001f')
                // The finally block sets newEncoding for every exit from here, including the early
                // return and the thrown exceptions.
                try {
                    val count = buffer.length
                    if (count != 0) {
                        // With only the marker buffered, nothing is written if the remaining
                        // characters fit in at most two free codewords; they are left for the next
                        // encoding.
                        if (count == 1) {
                            state.updateSymbolInfo()
                            var available = state.symbolInfo.dataCapacity - state.getCodewordCount()
                            val remaining = state.getRemainingCharacters()
                            if (remaining > available) {
                                state.updateSymbolInfo(state.getCodewordCount() + 1)
                                available = state.symbolInfo.dataCapacity - state.getCodewordCount()
                            }
                            if (remaining <= available && available <= 2) {
                                return
                            }
                        }
                        if (count > 4) {
                            throw IllegalStateException("Count must not exceed 4")
                        }
                        // restChars is the number of real values before the marker; for two values
                        // plus marker it is 2, and decodeQuad packs the three values into three
                        // codewords.
                        val restChars = count - 1
                        val s = decodeQuad(buffer, 0)
                        // With no input left and at most two values pending, those characters are
                        // handed back to the next encoding by rewinding pos, unless the symbol
                        // then still has at least three free codewords, in which case the packed
                        // codewords are written.
                        var restInAscii = !state.hasMoreCharacters() && restChars <= 2
                        if (restChars <= 2) {
                            state.updateSymbolInfo(state.getCodewordCount() + restChars)
                            if (state.symbolInfo.dataCapacity - state.getCodewordCount() >= 3) {
                                state.updateSymbolInfo(state.getCodewordCount() + s.length)
                                restInAscii = false
                            }
                        }
                        if (restInAscii) {
                            state.symbolInfo = null
                            state.pos -= restChars
                        } else {
                            state.codewords.append(s)
                        }
                    }
                } finally {
                    state.newEncoding = ASCII_ENCODATION
                }
            }
        }
    }

    /**
     * Removes the last lastCharSize values from buffer, steps pos back one character, and returns
     * the size of the character now at pos, measured by encoding it into removed; symbolInfo is
     * cleared so it is recomputed.
     */
    fun rollbackAndEncode(
        state: EncoderContext,
        buffer: StringBuilder,
        removed: StringBuilder,
        lastCharSize: Int,
    ): Int {
        val length = buffer.length
        buffer.delete(length - lastCharSize, length)
        state.pos--
        val size = encodeChar(state.getCurrentChar(), removed)
        state.symbolInfo = null
        return size
    }

    /**
     * Maps a character to one value, or a shift value plus one: 'A' gives 65-65+14 = 14, '0' gives
     * 4, '#' gives 1 then 2. Above 127 a two-value prefix is added and the char minus 128 is
     * encoded again, so the size is that inner size plus 2.
     */
    fun encodeChar(c: Char, buffer: StringBuilder): Int {
        if (c == ' ') {
            buffer.append('\u0003')
            return 1
        }
        if (c in '0'..'9') {
            buffer.append((c.code - 48 + 4).toChar())
            return 1
        }
        if (c in 'A'..'Z') {
            buffer.append((c.code - 65 + 14).toChar())
            return 1
        }
        if (c < ' ') {
            buffer.append('\u0000')
            buffer.append(c)
            return 2
        }
        if (c in '!'..'/') {
            buffer.append('\u0001')
            buffer.append((c.code - 33).toChar())
            return 2
        }
        if (c in ':'..'@') {
            buffer.append('\u0001')
            buffer.append((c.code - 58 + 15).toChar())
            return 2
        }
        if (c in '['..'_') {
            buffer.append('\u0001')
            buffer.append((c.code - 91 + 22).toChar())
            return 2
        }
        if (c in '`'..'\u007f') {
            buffer.append('\u0002')
            buffer.append((c.code - 96).toChar())
            return 2
        }
        // shift for chars above 127
        buffer.append("\u0001\u001e")
        return encodeChar((c.code - 128).toChar(), buffer) + 2
    }

    fun handleEOD(state: EncoderContext, buffer: StringBuilder) {
        val unwritten = buffer.length / 3 * 2
        val rest = buffer.length % 3
        val curCodewordCount = state.getCodewordCount() + unwritten
        state.updateSymbolInfo(curCodewordCount)
        val available = state.symbolInfo.dataCapacity - curCodewordCount
        if (rest == 2) {
            buffer.append('\u0000')
            while (buffer.length >= 3) {
                writeTriplet(state, buffer)
            }
            if (state.hasMoreCharacters()) {
                state.codewords.append('\u00fe')
            }
        } else if (available == 1 && rest == 1) {
            while (buffer.length >= 3) {
                writeTriplet(state, buffer)
            }
            if (state.hasMoreCharacters()) {
                state.codewords.append('\u00fe')
            }
            // The single leftover value is never written; stepping pos back makes the next encoder
            // encode that character again.
            state.pos--
        } else {
            if (rest != 0) {
                throw IllegalStateException("Unexpected case. Please report!")
            }
            while (buffer.length >= 3) {
                writeTriplet(state, buffer)
            }
            if (available > 0 || state.hasMoreCharacters()) {
                state.codewords.append('\u00fe')
            }
        }
        state.newEncoding = ASCII_ENCODATION
    }

    /**
     * Mode 8 reports 0, the same value as ASCII_ENCODATION; this value is what lookAheadTest
     * results are compared against.
     */
    fun getEncodingMode(): Int =
        when (mode) {
            8 -> 0
            9 -> 1
            else -> 4
        }

    companion object {
        const val ASCII_ENCODATION = 0

        // Packs up to four 6-bit values starting at [start] into up to three chars.
        @JvmStatic
        fun decodeQuad(sequence: CharSequence, start: Int): String {
            val count = sequence.length - start
            if (count == 0) {
                throw IllegalStateException("StringBuilder must not be empty")
            }
            val c1 = sequence[start]
            val c2 = if (count >= 2) sequence[start + 1] else '\u0000'
            val c3 = if (count >= 3) sequence[start + 2] else '\u0000'
            val c4 = if (count >= 4) sequence[start + 3] else '\u0000'
            // For values 1,2,3,4 this is 270532 (0x0420C4), giving chars 4, 32 and 196.
            val value = (c1.code shl 18) + (c2.code shl 12) + (c3.code shl 6) + c4.code
            val first = ((value shr 16) and 0xff).toChar()
            val second = ((value shr 8) and 0xff).toChar()
            val third = (value and 0xff).toChar()
            val builder = StringBuilder(3)
            builder.append(first)
            // One output char is kept per input value, up to three, so one value yields a single
            // char and four yield three.
            if (count >= 2) {
                builder.append(second)
            }
            if (count >= 3) {
                builder.append(third)
            }
            return builder.toString()
        }

        @JvmStatic
        fun parseExpiresAt(timeProvider: TimeProvider, cacheDuration: Long, json: JSONObject): Long =
            if (json.has("expires_at")) {
                json.optLong("expires_at")
            } else {
                // Converts seconds to milliseconds: a 3600 cache duration expires 3,600,000 ms
                // after the current system time.
                cacheDuration * 1000L + System.currentTimeMillis()
            }

        // Writes the first three buffered values as two codewords.
        @JvmStatic
        fun writeTriplet(state: EncoderContext, buffer: StringBuilder) {
            // Values are weighted 1600, 40 and 1, plus one: 14,15,16 gives 23017, written as 89
            // and 233.
            val value = buffer[1].code * 40 + buffer[0].code * 1600 + buffer[2].code + 1
            val one = (value / 256).toChar()
            val two = (value % 256).toChar()
            val s = String(charArrayOf(one, two))
            state.codewords.append(s)
            buffer.delete(0, 3)
        }
    }
}
