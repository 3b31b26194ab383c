package com.briberel.mobile.rebuild.screens

// Default per-item value for lazy list items: always null.
internal val nullItemKey: (Any?) -> Any? = { null }
