/*
 * Turns a per-item content-type function into one that takes a list index; an index outside items
 * throws.
 */
package com.briberel.mobile.rebuild.screens

private class SecurityDeskContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
