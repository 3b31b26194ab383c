/*
 * Represents a render result: a list of page bitmaps, Missing, or Failed.
 */
package com.briberel.mobile.rebuild.screens

import android.graphics.Bitmap

internal sealed interface IdTagRender {
    data class Pages(val bitmaps: List<Bitmap>) : IdTagRender
    data object Missing : IdTagRender
    data object Failed : IdTagRender
}
