/*
 * Three flexibility kinds; INFLEXIBLE is the default flexibility in pj.a_2.
 */
package pj

enum class b_2 {
    INFLEXIBLE,
    FLEXIBLE_UPPER_BOUND,
    FLEXIBLE_LOWER_BOUND
}
