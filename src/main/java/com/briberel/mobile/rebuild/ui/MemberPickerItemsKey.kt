/*
 * Maps a list index to its item's key by applying key to items[i].
 */
package com.briberel.mobile.rebuild.ui

internal class MemberPickerItemsKey(
    private val key: Function1<Any, Any>,
    private val items: List<Any>
) : Function1<Int, Any> {
    override operator fun invoke(i: Int): Any = key.invoke(items[i])
}
