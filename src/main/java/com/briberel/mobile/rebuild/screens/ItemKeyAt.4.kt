/*
 * Maps an index to the key of items[index]; out-of-range indices throw.
 */
package com.briberel.mobile.rebuild.screens

private class ItemKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
