/*
 * Turns a per-item content-type function into an index-based one by reading items[index] first.
 */
package com.briberel.mobile.rebuild.screens

class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return contentType(items[p1])
    }
}
