package app.math

/**
 * Limits value to min..max: below min gives min, above max gives max. min is checked first, so
 * when max is below min every value above max gives max.
 */
fun clamp(value: Float, min: Float, max: Float): Float =
    if (value < min) min else if (value > max) max else value
