package com.briberel.mobile.rebuild.screens

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

// Maps a grid index to the content type of the item at that index.
internal class Scr57GalleryItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    /**
     * Items whose callback returns equal values share a content type and can reuse each other's
     * composition.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
