/*
 * Turns a per-item content-type function into an index-based one by passing items[index] to it. An
 * index outside the list throws.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.data.EditorialItemRow

import kotlin.jvm.internal.Lambda

class RowsContentTypeLambda(
    private val contentType: Function1<@ParameterName(name = "item") EditorialItemRow, Any?>,
    private val items: List<@ParameterName(name = "item") EditorialItemRow>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
