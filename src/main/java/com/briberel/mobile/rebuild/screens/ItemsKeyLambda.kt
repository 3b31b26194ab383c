/*
 * Maps a list index to the key that key computes for items[index].
 */
package com.briberel.mobile.rebuild.screens

internal class ItemsKeyLambda(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
