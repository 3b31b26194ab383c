package com.briberel.mobile.rebuild.screens

/** Resolves the lazy-list content type of the item at a given index. */
class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    /**
     * An index outside items throws, and equal types let items reuse compositions.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
