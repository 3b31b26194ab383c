/*
 * Maps a list index to the content type of the category pair at that position, using the supplied
 * function.
 */
package com.briberel.mobile.rebuild.screens

private class CategoryContentTypeOf(
    private val contentType: (Pair<String, String>) -> Any?,
    private val items: List<Pair<String, String>>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
