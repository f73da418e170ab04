/*
 * Holds a qualifier and a mutable set of definitions; equality compares only the qualifier.
 */
package app.scope

import org.koin.core.definition.BeanDefinition
import org.koin.core.qualifier.Qualifier

data class ScopeDefinition(
  val qualifier: Qualifier
) {
  val definitions = HashSet<BeanDefinition<*>>()
}
