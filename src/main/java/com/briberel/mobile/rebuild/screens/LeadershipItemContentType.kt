package com.briberel.mobile.rebuild.screens

/** Maps a list index to the content type of the item at that index. */
class LeadershipItemContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * The index must lie within items, or the lookup throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int): Any? = contentType(items[index] as T)
}
