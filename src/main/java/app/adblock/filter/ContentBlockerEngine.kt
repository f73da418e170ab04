/*
 * Runs the bundled contentblocker.js in an embedded V8 runtime and keeps a handle on the
 * window.contentBlocker object the script creates. Filter strings wait in pendingFilters until
 * flushPendingFilters sends each one to the script's appendFilters. The V8 lock is released at the
 * end of setup, so later script work goes through runLocked.
 */
package app.adblock.filter

import android.content.Context

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object

import java.io.BufferedReader
import java.io.InputStreamReader

class ContentBlockerEngine(context: Context) {
	val contentBlocker: V8Object

	companion object {
		@JvmField
		val TAG: String = ContentBlockerEngine::class.java.name

		@JvmStatic
		fun flushPendingFilters(owner: ContentBlockerEngine) {
			// With two queued filters, appendFilters runs twice, each time with a one-element
			// array. The queue is then emptied so no filter is sent twice.
			if (owner.pendingFilters.isNotEmpty()) {
				for (filter in owner.pendingFilters) {
					owner.contentBlocker.executeFunction("appendFilters", V8Array(owner.runtime).push(filter))
				}
				owner.pendingFilters.clear()
			}
		}
	}

	val runtime: V8 = V8.createV8Runtime()
	var pendingFilters: MutableList<String> = mutableListOf<String>()

	init {
		runtime.locker.release()
		runtime.locker.acquire()
		val console = V8Object(runtime)
		console.registerJavaMethod(CallbackDispatcher(this), "log")
		runtime.add("console", console)

		// Load contentblocker.js
		var inputStream = context.assets.open("js/contentblocker.js")
		val charset = Charsets.UTF_8
		val reader = BufferedReader(InputStreamReader(inputStream, charset), 8192)
		val content = reader.readText()
		// Defines window first so the script can attach contentBlocker to it.
		runtime.executeScript("var window = {};")
		runtime.executeScript(content)
		contentBlocker = runtime.getObject("window").getObject("contentBlocker")
		runtime.locker.release()
	}

	// Spins until the V8 lock is held, runs the block and releases the lock; a failing block yields null.
	fun <T> runLocked(block: () -> T): T? {
		while (!runtime.locker.tryAcquire()) {}
		var result: T? = null
		try {
			result = block()
		} catch (e: Exception) {}
		runtime.locker.release()
		return result
	}
}
