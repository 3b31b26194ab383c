package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.data.ProjectItem

/** Maps a list index of the project `items` call in Scr42Governance to the item's key. */
class ItemKeyAt(private val key: (ProjectItem) -> Any, private val items: List<ProjectItem>) : (Int) -> Any {
    /**
     * index must be within items; anything else throws IndexOutOfBoundsException.
     */
    override operator fun invoke(index: Int): Any = key(items[index])
}
