/*
 * Maps a list index to the metric there and returns the content type computed for it.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.data.ImpactMetric

class MetricItemsContentTypeLambda(private val contentType: (ImpactMetric) -> Any?,
    private val items: List<ImpactMetric>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =     contentType(items[index])
}
