/*
 * Builds the body of each lazy-grid cell from a media list. invoke fetches the item by index,
 * works out whether it is a video, and hands both to the card's click handler and content, along
 * with the photos list and shared viewerIndex state.
 */
package com.briberel.mobile.rebuild.screens

import android.content.Context

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.briberel.mobile.data.MediaItem
import com.briberel.mobile.rebuild.ui.KpnCard

import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

// Renders one gallery grid cell as a card; videos are detected by media type.
internal class Scr57GalleryItemsContent(
    private val items: List<MediaItem>,
    private val context: Context,
    private val photos: List<MediaItem>,
    private val viewerIndex: MutableState<Int?>
) : Lambda<Unit>(4), Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        // The index must lie within items; an out-of-range index throws.
        val item = items[index]
        // Case is ignored, so "video" also counts.
        val isVideo = item.media_type.equals("VIDEO", ignoreCase = true)
        // Both lambdas capture the same isVideo, so the click and the drawn card always agree on
        // the kind of item.
        KpnCard(
            onClick = {
                Scr57GalleryPhotoClick(
                    isVideo = isVideo,
                    item = item,
                    photos = photos,
                    context = context,
                    viewerIndex = viewerIndex
                )
            },
            content = { Scr57GalleryCardContent(item = item, isVideo = isVideo) }
        )
    }
}
