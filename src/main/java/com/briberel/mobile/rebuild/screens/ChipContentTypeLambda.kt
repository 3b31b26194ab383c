/*
 * Turns a per-item content-type function into a lookup by list index.
 */
package com.briberel.mobile.rebuild.screens

internal class ChipContentTypeLambda(private val contentType: Function1<Pair<String, String>, Any?>, private val items: List<Pair<String, String>>) : (Int) -> Any? {
    /**
     * Throws if the index falls outside the list.
     */
    override fun invoke(i: Int): Any? = contentType(items[i])
}
