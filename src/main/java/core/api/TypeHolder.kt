/*
 * Marker interface with a type parameter and no members.
 */
package core.api

interface TypeHolder<T>
