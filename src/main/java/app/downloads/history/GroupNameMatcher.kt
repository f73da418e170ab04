/*
 * A predicate that is true only when the candidate exactly equals the stored group name.
 */
package app.downloads.history

class GroupNameMatcher(private val groupName: String) : (String) -> Boolean {

  override operator fun invoke(candidate: String): Boolean {
    return candidate == groupName
  }
}
