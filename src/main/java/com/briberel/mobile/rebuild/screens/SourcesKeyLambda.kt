/*
 * Turns a per-source key function into an index-based one by applying key to items[index]. An
 * out-of-range index throws.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.data.EditorialSourceMini

import kotlin.jvm.internal.Lambda

class SourcesKeyLambda(
    private val key: Function1<@ParameterName(name = "item") EditorialSourceMini, Any>,
    private val items: List<@ParameterName(name = "item") EditorialSourceMini>,
) : Lambda<Any>(1), Function1<Int, Any> {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
