/*
 * Turns a per-item key function into an index lookup, and the key cannot be null.
 */
package com.briberel.mobile.rebuild.screens

import kotlin.jvm.functions.Function1

internal class PromiseItemKeyFn(private val key: Function1<Any?, Any>, private val items: List<*>) :
    Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
