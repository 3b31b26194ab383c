package com.briberel.mobile.rebuild.screens

import android.graphics.Bitmap
import androidx.compose.runtime.DisposableEffectResult

/** Recycles every rendered page bitmap when the effect is disposed. */
class Scr213IdTagDisposable(
    private val rendered: List<Bitmap>?,
) : DisposableEffectResult {
    override fun dispose() {
        // A null list does nothing, and already recycled bitmaps are skipped.
        rendered?.forEach { if (!it.isRecycled) it.recycle() }
    }
}
