/*
 * Content-type lookup by index for promise items: the index picks the item, and the supplied
 * function gives its type.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.data.PromiseItem

internal class PromiseTrackerContentTypeLambda(private val contentType: Function1<PromiseItem, Any?>, private val items: List<PromiseItem>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
