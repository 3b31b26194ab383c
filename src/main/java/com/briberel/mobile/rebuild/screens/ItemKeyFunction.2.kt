/*
 * Turns a list index into the key computed for that item.
 */
package com.briberel.mobile.rebuild.screens

private class ItemKeyFunction(val key: Function1<Any, Any>, val items: List<Any>) :
    Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
