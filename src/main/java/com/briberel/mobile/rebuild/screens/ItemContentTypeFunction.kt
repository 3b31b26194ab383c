/*
 * Maps a list index to the content type computed for that item.
 */
package com.briberel.mobile.rebuild.screens

private class ItemContentTypeFunction(val contentType: Function1<Any, Any>, val items: List<Any>) :
    Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
