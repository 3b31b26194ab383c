/*
 * Turns a content-type function for one item into an index lookup over items.
 */
package com.briberel.mobile.rebuild.screens

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * A p1 outside items' indices throws IndexOutOfBoundsException.
     */
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
