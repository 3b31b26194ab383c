package com.briberel.mobile.core

/**
 * Per-scope record of the last successful read. A read is due when forced, when the
 * scope has no record, when its key changed, or once `ttl` milliseconds have passed.
 */
class ReadFreshness(
    private val now: () -> Long = { System.nanoTime() / 1_000_000 },
) {
    private data class Stamp(val key: String, val time: Long)

    private val stamps = mutableMapOf<String, Stamp>()

    fun shouldFetch(
        scope: String,
        key: String,
        ttl: Long,
        force: Boolean = false,
    ): Boolean {
        val stamp = stamps[scope]
        /**
         * Example: ttl 60000 with a stamp at 1000 means a fetch is due from 61000 on. A ttl of 0
         * or less is always due.
         */
        return force || stamp == null || stamp.key != key || now() - stamp.time >= ttl
    }

    fun succeeded(scope: String, key: String) {
        // The time is taken at completion, so ttl counts from the finished read.
        stamps[scope] = Stamp(key, now())
    }

    fun clear() {
        stamps.clear()
    }
}
