package app.util

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Holds a thread-safe queue that allows adding new items and removing items.
 */
class TaskQueue<T> {
    var queue: ConcurrentLinkedQueue<T> = ConcurrentLinkedQueue()
}
