package com.briberel.mobile.rebuild.screens

/** Yields null for every item. */
val NullKeyLambda: (Any?) -> Any? = { null }
