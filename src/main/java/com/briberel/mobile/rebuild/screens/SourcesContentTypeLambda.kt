/*
 * Turns a per-source content-type function into an index-based one by passing items[index] to it.
 * An index outside the list throws.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.data.EditorialSourceMini

import kotlin.jvm.internal.Lambda

class SourcesContentTypeLambda(
    private val contentType: Function1<
        @ParameterName(name = "item") EditorialSourceMini,
        Any?,
    >,
    private val items: List<@ParameterName(name = "item") EditorialSourceMini>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
