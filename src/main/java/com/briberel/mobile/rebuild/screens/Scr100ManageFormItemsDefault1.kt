package com.briberel.mobile.rebuild.screens

// Default content type for list items: always null.
object Scr100ManageFormItemsDefault1 : Function1<Any?, Void?> {
  /**
   * Void has no instances, so null is the only possible result.
   */
  override fun invoke(item: Any?): Void? = null
}
