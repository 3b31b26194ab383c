/*
 * Maps an index to key(items[index]); an out-of-range index throws.
 */
package com.briberel.mobile.rebuild.screens

class ItemKeyFunction(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
