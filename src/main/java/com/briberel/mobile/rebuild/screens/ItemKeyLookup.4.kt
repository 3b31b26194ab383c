/*
 * Turns a per-item key function into an index-based one over items.
 */
package com.briberel.mobile.rebuild.screens

class ItemKeyLookup(private val key: (Any?) -> Any, private val items: List<Any?>) :
    (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return key(items[p1])
    }
}
