package com.briberel.mobile.rebuild.screens

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

// Default content type for gallery grid items: no content type.
internal object Scr57GalleryItemsDefaultContentType : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    /**
     * Returning null gives every item the same type, so any cell can be reused for any item.
     */
    public override fun invoke(it: Any?): Nothing? = null
}
