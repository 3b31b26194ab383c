package com.briberel.mobile.rebuild.screens

/** Default content type for the promise detail list items: always null. */
object Scr190NullContentType : (Any) -> Any? by ({ null })
