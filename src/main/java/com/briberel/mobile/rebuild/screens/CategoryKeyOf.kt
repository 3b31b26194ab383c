/*
 * Turns a list index into a lazy-list key by applying the key function to the pair at that index.
 */
package com.briberel.mobile.rebuild.screens

private class CategoryKeyOf(
    private val key: (Pair<String, String>) -> Any,
    private val items: List<Pair<String, String>>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
