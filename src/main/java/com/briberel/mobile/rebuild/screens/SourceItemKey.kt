/*
 * Turns a per-row key function into a lookup by index over items; an out-of-range index throws.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.data.EditorialSourceRow

class SourceItemKey(private val key: (EditorialSourceRow) -> Any?, private val items: List<EditorialSourceRow>) : (Int) -> Any? { override fun invoke(i: Int): Any? = key(items[i]) }
