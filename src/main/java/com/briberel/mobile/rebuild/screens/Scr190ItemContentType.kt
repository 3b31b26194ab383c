package com.briberel.mobile.rebuild.screens

/** Maps a list index to the content type of the item at that index. */
class Scr190ItemContentType<T : Any>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? by ({ contentType(items[it]) })
