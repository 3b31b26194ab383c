/*
 * Turns a per-item content-type function into an index-based lookup over the items.
 */
package com.briberel.mobile.rebuild.screens

class ContentTypeLambda(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {

    override fun invoke(idx: Int): Any? = contentType(items[idx])
}
