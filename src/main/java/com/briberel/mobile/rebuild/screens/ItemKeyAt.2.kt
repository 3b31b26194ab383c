package com.briberel.mobile.rebuild.screens

/**
 * Maps a lazy list index to `key(items[index])`.
 */
class ItemKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : Function1<Int, Any> {
    /**
     * An index outside items throws. The keys must be unique across the lazy list.
     */
    override fun invoke(i: Int): Any = key(items[i])
}
