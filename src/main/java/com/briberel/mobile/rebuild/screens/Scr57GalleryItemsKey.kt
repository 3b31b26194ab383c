package com.briberel.mobile.rebuild.screens

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

// Maps a grid index to the key of the item at that index.
internal class Scr57GalleryItemsKey(private val key: (Any?) -> Any, private val items: List<Any?>) :
    Lambda<Any>(1), Function1<Int, Any> {
    /**
     * The key comes from the item rather than the index, so it follows the item when the list
     * reorders.
     */
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
