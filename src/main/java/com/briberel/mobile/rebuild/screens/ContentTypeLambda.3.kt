/*
 * Maps a list index to the contentType value of that item.
 */
package com.briberel.mobile.rebuild.screens

class ContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
