/*
 * Maps a list index to the content type of the item at that index.
 */
package com.briberel.mobile.rebuild.screens

internal class ItemContentTypeLookup(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(p1: Int) = contentType(items[p1])
}
