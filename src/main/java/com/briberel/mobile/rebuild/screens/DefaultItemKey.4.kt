package com.briberel.mobile.rebuild.screens

// Default per-item mapper of the lazy items() call: yields null for every item.
private val DefaultItemKey: (Any?) -> Any? = { null }
