/*
 * A callback that receives a Koin Scope through a single accept method.
 */
package app.scope

import org.koin.core.scope.Scope

interface ScopeListener {
  fun accept(scope: Scope)
}
