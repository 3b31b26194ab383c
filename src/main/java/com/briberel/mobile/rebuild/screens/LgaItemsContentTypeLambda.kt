/*
 * Turns an index-based content-type lookup into a call on the LGA at that index. An out-of-range
 * index throws.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.data.ImpactCoverageLga

class LgaItemsContentTypeLambda(private val contentType: (ImpactCoverageLga) -> Any?,
    private val items: List<ImpactCoverageLga>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =     contentType(items[index])
}
