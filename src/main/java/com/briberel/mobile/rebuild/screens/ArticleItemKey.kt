/*
 * Maps a list index to the key of that item.
 */
package com.briberel.mobile.rebuild.screens

internal class ArticleItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(items[i])
}
