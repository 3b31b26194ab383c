package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.data.EditorialSourceRow

// Yields null for every row.
object SourceItemNullKey : (EditorialSourceRow) -> Any? { override fun invoke(it: EditorialSourceRow): Any? = null }
