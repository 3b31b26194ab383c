/*
 * Turns a per-item key function into an index-based one by applying it to items[index].
 */
package com.briberel.mobile.rebuild.screens

class Scr100ManageFormItemsDefault2(
    private val key: Function1<*, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
  public override fun invoke(index: Int): Any? = (key as Function1<Any?,
        Any?>).invoke(items[index])
}
