package com.briberel.mobile.rebuild.screens

/** Resolves the lazy-list key of the item at a given index. */
class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    /**
     * An index outside items throws, and keys must be unique across the list.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
