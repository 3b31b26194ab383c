/*
 * Looks up the metric at an index and returns the key function's result for it.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.data.ImpactMetric

class MetricItemsKeyLambda(private val key: (ImpactMetric) -> Any?,
    private val items: List<ImpactMetric>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =     key(items[index])
}
