/*
 * Turns an item-to-key function into an index-to-key function over the held list.
 */
package com.briberel.mobile.rebuild.screens

internal class Scr174ArticleLocationsItemsKey(
    private val key: (item: Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
