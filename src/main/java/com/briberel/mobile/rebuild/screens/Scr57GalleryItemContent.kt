/*
 * Builds the body of a gallery card inside a column, top to bottom. A non-video item gets a
 * cropped preview image, a video gets a gold "Video" chip, and every item then shows its title and
 * a muted description when it has one.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.StatusChip
import com.briberel.mobile.rebuild.ui.resolveMediaUrl

/** 图库条目卡片内容：非视频项显示预览图，视频项显示标签，随后是标题和（非空时的）描述。 */
internal class Scr57GalleryItemContent(
    private val item: com.briberel.mobile.data.MediaItem,
    private val isVideo: Boolean,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The thumbnail is used when present, otherwise the file itself; a null result means no
        // image is drawn.
        val preview = resolveMediaUrl(item.thumbnail ?: item.file)
        // Videos never get the image, even with a thumbnail, so a card shows either the image or
        // the chip, never both.
        if (preview != null && !isVideo) {
            AsyncImage(
                model = preview,
                contentDescription = item.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(110.dp)
                    .clip(MaterialTheme.shapes.small),
                contentScale = ContentScale.Crop,
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        if (isVideo) {
            StatusChip("Video", ChipTone.GOLD)
            Spacer(modifier = Modifier.height(8.dp))
        }
        androidx.compose.material3.Text(
            text = item.title,
            style = androidx.compose.material3.MaterialTheme.typography.titleSmall,
        )
        // A whitespace-only description counts as blank, so it skips both the spacer and the text.
        if (item.description.isNotBlank()) {
            Spacer(modifier = Modifier.height(4.dp))
            androidx.compose.material3.Text(
                text = item.description,
                color = KpnColors.muted,
                style = androidx.compose.material3.MaterialTheme.typography.bodySmall,
            )
        }
    }
}
