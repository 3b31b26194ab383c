package com.briberel.mobile.rebuild.screens

/**
 * Maps a lazy list index to `contentType(items[index])`.
 */
class ItemContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    /**
     * An index outside items throws. A null result leaves the item in the default content type.
     */
    override fun invoke(i: Int): Any? = contentType(items[i])
}
