/*
 * Maps a lazy-list index to its item, then to that item's content type.
 */
package com.briberel.mobile.rebuild.screens

class LazyItemsContentTypeAt(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        val item = items[p1]
        return contentType.invoke(item)
    }
}
