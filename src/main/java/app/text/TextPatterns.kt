package app.text

// Shared text patterns.
object TextPatterns {
    // Matches any character that is neither a letter nor a digit.
    @JvmField
    val nonAlphanumeric = Regex("[^\\p{L}\\p{Digit}]")
}
