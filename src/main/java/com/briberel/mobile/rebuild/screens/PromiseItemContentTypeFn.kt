/*
 * Adapts a per-item content-type function to the index-based form by reading the item at that
 * index.
 */
package com.briberel.mobile.rebuild.screens

import kotlin.jvm.functions.Function1

internal class PromiseItemContentTypeFn(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<*>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items.get(index));
    }
}
