package app.scope

/**
 * Callback interface that receives a Scope through accept.
 */
interface ScopeListener {
  fun accept(scope: Scope)
}
