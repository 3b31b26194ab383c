package com.briberel.mobile.rebuild.screens

// Maps an item index to the key of the item at that index.
class BriefingSectionKey(private val key: (Any?) -> Any?, private val items: List<*>) : Function1<Int, Any?> {
    /**
     * An index outside items throws IndexOutOfBoundsException instead of returning null.
     */
    override fun invoke(it: Int): Any? = key.invoke(items[it])
}
