/*
 * Turns a flat list of imported bookmark records, linked by finalId and finalParentId, into
 * BookmarkEntity rows. Records become BookmarkNode objects, which are linked into a tree, and any
 * link that would close a loop is dropped. Parentless nodes are gathered under one root, and
 * lone-folder levels at the top are skipped. The rest is flattened breadth-first, and top-level
 * entries are placed under rootFolderId. Each entity gets the node's fresh uniqueId, not the
 * imported finalId.
 */
package app.elletec

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.data.bookmark.BookmarkType
import ai.syrania.browser.android.services.apiservice.models.ImportedBookmarkResource
import java.util.LinkedList
import java.util.Queue
import org.threeten.bp.Instant

internal object BookmarkTreeBuilder {
    fun buildEntities(
        importedBookmarks: List<ImportedBookmarkResource>,
        rootFolderId: String,
    ): List<BookmarkEntity> {
        if (importedBookmarks.isEmpty()) {
            return emptyList()
        }

        // Keyed by finalId. A repeated finalId replaces the earlier node, so that node is never
        // linked or emitted.
        val nodeMap = LinkedHashMap<String, BookmarkNode>()
        val finalIdParent = LinkedHashMap<BookmarkNode, String?>()
        importedBookmarks.forEach {
            val node = BookmarkNode(
                type = BookmarkType.parse(it.type),
                name = it.name ?: "Untitled",
                url = it.url ?: "",
            )
            nodeMap[it.finalId] = node
            finalIdParent[node] = it.finalParentId
        }
        nodeMap.values.forEach node@{ node ->
            val parentId = finalIdParent[node] ?: return@node
            // If the parent id is null or unknown, the node stays parentless and later ends up at
            // the top level.
            val parent = nodeMap[parentId] ?: return@node

            // Walks up from the proposed parent. For example, if B is already under A and A now
            // names B as its parent, the walk meets A and A stays parentless.
            var current: BookmarkNode? = parent
            while (current != null) {
                if (current == node) {
                    // 回溯到自己，会出现循环引用，放弃该节点。
                    return@node
                }

                current = current.parent
            }

            node.parent = parent
            parent.children.add(node)
        }

        // Uses the only parentless node as the root; when there are several, they are all kept
        // under a new root.
        val rootNode = nodeMap.values.singleOrNull { it.parent == null } ?: run {
            // 没有或有多个无父节点的节点时运行到这里，把没有父节点的全部添加到一个新的根
            // 节点下面。
            val root = BookmarkNode(type = BookmarkType.Folder, name = "Root", url = "")
            nodeMap.values.forEach {
                if (it.parent == null) {
                    it.parent = root
                    root.children.add(it)
                }
            }
            root
        }

        // 跳过只包含单个文件夹的层级。
        var realRoot = rootNode
        while (
            realRoot.children.size == 1
            && realRoot.children[0].type == BookmarkType.Folder
        ) {
            realRoot = realRoot.children[0]
        }
        // 把根节点的子节点拷贝出来，并清除它们的父节点。
        val children = realRoot.children.map {
            it.parent = null
            it
        }

        val queue: Queue<BookmarkNode?> = LinkedList<BookmarkNode?>().apply {
            children.forEach {
                offer(it)
            }
        }
        // The linked set keeps breadth-first order, with top-level nodes first and then each
        // deeper level.
        val bookmarkTreeWithoutRoot: MutableSet<BookmarkNode> = mutableSetOf()
        while (queue.isNotEmpty()) {
            val node = queue.poll() ?: continue
            if (!bookmarkTreeWithoutRoot.contains(node)) {
                bookmarkTreeWithoutRoot.add(node)
            }

            node.children.forEach {
                queue.offer(it)
            }
        }

        val now = Instant.now()
        return bookmarkTreeWithoutRoot.toList().mapIndexed node@{ index, node ->
            val parentId = node.parent?.uniqueId ?: rootFolderId
            // For example, index 0 gets now and index 3 gets now minus 30 ms. Every entity shares
            // orderedTime = now.
            val createdTime = now.minusMillis(index * 10L)
            BookmarkEntity(
                id = node.uniqueId,
                parentId = parentId,
                type = node.type,
                createdTime = createdTime,
                orderedTime = now,
                name = node.name,
                url = node.url,
            )
        }
    }
}
