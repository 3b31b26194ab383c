package com.briberel.mobile.rebuild.screens

// Maps an item index to the content type of the item at that index.
class BriefingSectionContentType(private val contentType: (Any?) -> Any?, private val items: List<*>) : Function1<Int, Any?> {
    /**
     * Same index lookup as the key; an out-of-range index throws.
     */
    override fun invoke(it: Int): Any? = contentType.invoke(items[it])
}
