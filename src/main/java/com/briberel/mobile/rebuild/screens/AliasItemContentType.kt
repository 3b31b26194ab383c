/*
 * Maps an index to the content type of that list item.
 */
package com.briberel.mobile.rebuild.screens

class AliasItemContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(i: Int) = contentType(items[i])
}
