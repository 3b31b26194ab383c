package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.resolveMediaUrl

/** 视频项交给系统按 URL 打开，图片项在 viewer 中按索引打开。 */
internal class Scr57GalleryItemClick(
    private val isVideo: Boolean,
    private val item: com.briberel.mobile.data.MediaItem,
    private val photos: List<com.briberel.mobile.data.MediaItem>,
    private val context: android.content.Context,
    private val viewerIndex: androidx.compose.runtime.MutableState<Int?>,
) : () -> Unit {
    override fun invoke() {
        if (isVideo) {
            // If the URL cannot be resolved, or no installed app opens it, the click does nothing.
            resolveMediaUrl(item.file)?.let { url ->
                runCatching {
                    context.startActivity(
                        android.content.Intent(
                            android.content.Intent.ACTION_VIEW,
                            android.net.Uri.parse(url),
                        )
                    )
                }
            }
        } else {
            // indexOf returns -1 when the item is not in photos; the viewer then opens at index 0.
            viewerIndex.value = photos.indexOf(item).takeIf { it >= 0 } ?: 0
        }
    }
}
