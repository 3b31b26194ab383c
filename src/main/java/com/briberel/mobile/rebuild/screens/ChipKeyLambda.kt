/*
 * Turns a per-item key function into a key lookup by list index.
 */
package com.briberel.mobile.rebuild.screens

internal class ChipKeyLambda(private val key: Function1<Pair<String, String>, Any>, private val items: List<Pair<String, String>>) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(items[i])
}
