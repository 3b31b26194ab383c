/*
 * Maps an index to contentType of items[index]; out-of-range indices throw.
 */
package com.briberel.mobile.rebuild.screens

private class ItemContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
