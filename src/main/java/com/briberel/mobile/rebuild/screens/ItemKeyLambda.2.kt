package com.briberel.mobile.rebuild.screens

/** Maps an item index to the key of the item at that index. */
class ItemKeyLambda(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {

    /**
     * idx must index into items; out of range throws IndexOutOfBoundsException.
     */
    override fun invoke(idx: Int): Any? = key(items[idx])
}
