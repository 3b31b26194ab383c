/*
 * Turns a per-row content-type function into a lookup by index over a fixed row list; an index
 * outside items makes List.get throw.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.data.EditorialSourceRow

class SourceItemContentType(private val contentType: (EditorialSourceRow) -> Any?, private val items: List<EditorialSourceRow>) : (Int) -> Any? { override fun invoke(i: Int): Any? = contentType(items[i]) }
