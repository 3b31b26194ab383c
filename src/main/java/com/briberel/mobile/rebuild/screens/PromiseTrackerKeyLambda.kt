/*
 * Maps a list index to the key that the supplied function gives for that promise item.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.data.PromiseItem

internal class PromiseTrackerKeyLambda(private val key: Function1<PromiseItem, Any>, private val items: List<PromiseItem>) : (Int) -> Any? {
    override fun invoke(i: Int): Any = key(items[i])
}
