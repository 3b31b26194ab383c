/*
 * Turns a per-item key function into a lookup by index over a fixed list.
 */
package com.briberel.mobile.rebuild.screens

private class SecurityDetailItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
