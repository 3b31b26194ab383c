/*
 * Maps a list index to the key computed for the item at that index.
 */
package com.briberel.mobile.rebuild.screens

private class ItemKeyLookup(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(p1: Int) = key(items[p1])
}
