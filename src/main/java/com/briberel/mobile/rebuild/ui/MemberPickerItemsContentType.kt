/*
 * Maps a list index to its item's content type by applying contentType to items[i].
 */
package com.briberel.mobile.rebuild.ui

internal class MemberPickerItemsContentType(
    private val contentType: Function1<Any, Any?>,
    private val items: List<Any>
) : Function1<Int, Any?> {
    override operator fun invoke(i: Int): Any? = contentType.invoke(items[i])
}
