/*
 * Maps an index to its MediaItem's key; an out-of-range index throws.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.data.MediaItem

class ItemKeyLookup(

    val key: (MediaItem) -> Any?,
    val items: List<MediaItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
