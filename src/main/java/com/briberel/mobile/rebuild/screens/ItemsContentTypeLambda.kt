/*
 * Maps a list index to a content type by applying contentType to items[index].
 */
package com.briberel.mobile.rebuild.screens

internal class ItemsContentTypeLambda(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
