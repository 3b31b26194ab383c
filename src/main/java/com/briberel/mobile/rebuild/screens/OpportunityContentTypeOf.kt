/*
 * Maps a list index to the content type of the opportunity at that position, using the supplied
 * function.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.data.Opportunity

private class OpportunityContentTypeOf(
    private val contentType: (Opportunity) -> Any?,
    private val items: List<Opportunity>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
