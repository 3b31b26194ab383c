/*
 * Maps an index to the key of that list item.
 */
package com.briberel.mobile.rebuild.screens

class AliasItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(items[i])
}
