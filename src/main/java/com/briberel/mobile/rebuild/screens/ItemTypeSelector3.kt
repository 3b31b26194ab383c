/*
 * Maps a list index to that item's content type, which may be null.
 */
package com.briberel.mobile.rebuild.screens

internal class ItemTypeSelector3(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) {
    operator fun invoke(index: Int): Any? = contentType(items[index])
}
