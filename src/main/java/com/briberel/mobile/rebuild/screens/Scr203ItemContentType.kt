package com.briberel.mobile.rebuild.screens

/** Content type for the passage list: returns [contentType] of `items[index]`. */
@Suppress("kotlin:S107")
internal class Scr203ItemContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>,
) : (Int) -> Any? {
    /**
     * This reads by index, so items must be the same list the lazy list counts.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
