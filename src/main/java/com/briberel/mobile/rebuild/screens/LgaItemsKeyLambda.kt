/*
 * Resolves a list index to its LGA and returns the key the supplied function gives for it.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.data.ImpactCoverageLga

class LgaItemsKeyLambda(private val key: (ImpactCoverageLga) -> Any?,
    private val items: List<ImpactCoverageLga>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =     key(items[index])
}
