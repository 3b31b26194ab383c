/*
 * Wraps a per-item content-type function so it can be looked up by index into this list.
 */
package com.briberel.mobile.rebuild.screens

class ItemContentTypeAt(
    val contentType: Function1<Any?, Any?>,
    val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType.invoke(this.items.get(index))
}
