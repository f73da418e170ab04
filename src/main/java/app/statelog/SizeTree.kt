/*
 * A key with its total size and nested child trees.
 */
package app.statelog

internal data class SizeTree(
    val key: String,
    val totalSize: Int,
    val subTrees: List<SizeTree> = emptyList()
)
