package com.briberel.mobile.rebuild.screens

/** Key for the passage list: returns [key] of `items[index]`. */
@Suppress("kotlin:S107")
internal class Scr203ItemKey(
    private val key: (String) -> Any,
    private val items: List<String>,
) : (Int) -> Any {
    /**
     * This throws if index is outside items. Lazy list keys must be unique, so key must map
     * distinct passages to distinct values.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
