package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.data.ProjectItem

/** Maps a list index of the project `items` call in Scr42Governance to the item's content type. */
class ItemContentTypeAt(private val contentType: (ProjectItem) -> Any?, private val items: List<ProjectItem>) : (Int) -> Any? {
    /**
     * index must be within items; an out-of-range index throws IndexOutOfBoundsException.
     */
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
