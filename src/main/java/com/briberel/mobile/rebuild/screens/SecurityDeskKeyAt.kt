/*
 * Maps a list index to the key computed for the item at that index.
 */
package com.briberel.mobile.rebuild.screens

private class SecurityDeskKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
