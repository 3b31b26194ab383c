/*
 * Maps an index to its MediaItem's content type; an out-of-range index throws.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.data.MediaItem

class ItemContentTypeLookup(

    val contentType: (MediaItem) -> Any?,
    val items: List<MediaItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
