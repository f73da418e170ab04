/*
 * Blocks on a selector and, for each valid selected key, passes the key to the handler of the
 * TcpSession attached to it. The loop ends on interrupt or on any exception, including a key whose
 * attachment is not a TcpSession, and the kill switch then runs.
 */
package app.vpn.relay

import android.util.Log
import app.net.GuardedCallback
import app.session.TcpSession
import java.nio.channels.Selector

/**
 * The main loop for all TCP sessions. It invokes the corresponding session handler
 * if a socket is selected.
 */
class TcpSelectorLoop(
    private val killSwitch: GuardedCallback,
    private val selector: Selector
) : Runnable {

  override fun run() {
    try {
      while (!Thread.interrupted()) {
        // When select returns zero, the loop sleeps 10 ms before trying again.
        val count = selector.select()
        if (count <= 0) {
          Thread.sleep(10)
          continue
        }
        val selectorKeys = selector.selectedKeys()
        val iterator = selectorKeys.iterator()
        while (iterator.hasNext() && !Thread.currentThread().isInterrupted) {
          val key = iterator.next()
          if (!key.isValid) {
            continue
          }
          val session = key.attachment() as TcpSession
          val handler = session.handler
          // A key is removed from the selected-key set only when its handler returns true; the
          // selector does not clear that set, so a key left in it is offered again on a later
          // pass.
          if (handler?.onSelect(key) == true) {
            iterator.remove()
          }
        }
      }
    } catch (e: Exception) {
      Log.e(TAG, "Uncaught exception", e)
    } finally {
      killSwitch.runIfEnabled()
    }
  }

  companion object {
    private val TAG = TcpSelectorLoop::class.simpleName
  }
}
