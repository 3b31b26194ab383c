/*
 * Wraps a per-item key function so it can be looked up by index.
 */
package com.briberel.mobile.rebuild.screens

class ItemKeyAt(
    val key: Function1<Any?, Any?>,
    val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key.invoke(this.items.get(index))
}
