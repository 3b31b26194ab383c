/*
 * Maps a list index to that item's key by applying the key function.
 */
package com.briberel.mobile.rebuild.screens

internal class ItemKeySelector6(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) {
    operator fun invoke(index: Int): Any = key(items[index])
}
