/*
 * Produces the lazy-list key for an index by applying the key function to the opportunity at that
 * index.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.data.Opportunity

private class OpportunityKeyOf(
    private val key: (Opportunity) -> Any,
    private val items: List<Opportunity>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
