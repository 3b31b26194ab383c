/*
 * Turns an item-based content-type function into an index lookup over the held list.
 */
package com.briberel.mobile.rebuild.screens

internal class Scr174ArticleLocationsItemsContentType(
    private val contentType: (item: Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
