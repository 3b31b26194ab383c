/*
 * Maps a list index to its item's key through the supplied key function.
 */
package com.briberel.mobile.rebuild.screens

class LeadershipItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int): Any = key(items[index] as T)
}
