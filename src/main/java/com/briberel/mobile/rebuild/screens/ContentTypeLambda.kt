/*
 * Adapts a per-item content-type function into the index-based form that lazy lists take.
 */
package com.briberel.mobile.rebuild.screens

internal class ContentTypeLambda<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
