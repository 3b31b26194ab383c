/*
 * Content-type function that returns null for every (label, value) pair.
 */
package com.briberel.mobile.rebuild.screens

object ManageItemsNoKey : (Pair<String, String>) -> Any? {
    override fun invoke(item: Pair<String, String>): Any? = null
}
