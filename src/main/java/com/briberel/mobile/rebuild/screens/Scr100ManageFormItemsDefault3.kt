/*
 * Maps a list index to the content type of items[index] using the given function; an out-of-range
 * index throws.
 */
package com.briberel.mobile.rebuild.screens

class Scr100ManageFormItemsDefault3(
    private val contentType: Function1<*, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
  public override fun invoke(index: Int): Any? = (contentType as Function1<Any?,
        Any?>).invoke(items[index])
}
