/*
 * Maps a lazy-list index to its item's key; an out-of-range index throws from the list lookup.
 */
package com.briberel.mobile.rebuild.screens

class LazyItemsKeyAt(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override fun invoke(p1: Int): Any {
        val item = items[p1]
        return key.invoke(item)
    }
}
