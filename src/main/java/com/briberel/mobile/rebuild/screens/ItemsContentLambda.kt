/*
 * Renders one lazy-list card for the community voice item at a given index. Each section (summary
 * chip, title, image, body, context, metadata, location and source button) appears only when its
 * field is present and non-blank. Tapping the image writes its resolved URL into the shared
 * cardViewerUrl state, so any code that reads that state can react to it. The source button opens
 * the link through the held Context. The scope parameter is not read.
 */
package com.briberel.mobile.rebuild.screens

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.briberel.mobile.data.CommunityVoiceItem
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.StatusChip
import com.briberel.mobile.rebuild.ui.resolveMediaUrl

// Lazy list item content: one card per community voice item.
internal class ItemsContentLambda(
    private val items: List<CommunityVoiceItem>,
    private val cardViewerUrl: MutableState<String?>,
    private val context: Context,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items; an out-of-range index throws IndexOutOfBoundsException.
        val item = items[index]
        KpnCard {
            // The chip and the spacer below it share the is_summary check, so the gap appears only
            // together with the chip.
            if (item.is_summary) StatusChip("Editorial summary", ChipTone.GOLD)
            if (item.is_summary) Spacer(Modifier.height(8.dp))
            // A null or blank title skips both the text and its trailing spacer.
            item.title?.takeIf { it.isNotBlank() }?.let {
                Text(
                    it,
                    style = TextStyle(fontFamily = KpnType.ui, fontSize = 15.sp, fontWeight = FontWeight.SemiBold),
                    color = KpnColors.ink,
                )
                Spacer(Modifier.height(6.dp))
            }
            // The resolved value, not the raw image_url, goes to both the loader and the viewer
            // state, and a null result drops the whole image block.
            val img = resolveMediaUrl(item.image_url)
            if (img != null) {
                AsyncImage(
                    model = img,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .aspectRatio(4f / 5f)
                            .clip(RoundedCornerShape(12.dp))
                            .clickable { cardViewerUrl.value = img },
                )
                Spacer(Modifier.height(8.dp))
            }
            item.body?.takeIf { it.isNotBlank() }?.let { BodyText(it) }
            item.context?.takeIf { it.isNotBlank() }?.let {
                Spacer(Modifier.height(6.dp))
                Text(it, style = MaterialTheme.typography.bodySmall, color = KpnColors.muted)
            }
            // listOfNotNull drops nulls and filter drops blanks. For example, attribution "A",
            // format_label null and platform " " give just "A".
            val meta = listOfNotNull(item.attribution, item.format_label, item.platform).filter { it.isNotBlank() }
            if (meta.isNotEmpty()) {
                Spacer(Modifier.height(6.dp))
                Text(meta.joinToString(" · "), style = MaterialTheme.typography.bodySmall, color = KpnColors.muted)
            }
            // Only location_details is blank-checked before joining, and the joined string is
            // tested afterwards. A null lgaLabel with blank details gives "" and no row.
            val loc = listOfNotNull(item.lgaLabel, item.location_details.takeIf { it.isNotBlank() }).joinToString(" · ")
            if (loc.isNotBlank()) {
                Spacer(Modifier.height(4.dp))
                Text(loc, style = MaterialTheme.typography.bodySmall, color = KpnColors.muted)
            }
            item.source_url?.takeIf { it.isNotBlank() }?.let { url ->
                Spacer(Modifier.height(10.dp))
                KpnButton(
                    text = "View Original Post",
                    onClick = {
                        try {
                            // Uri.parse does not reject bad input, so a link that no app can
                            // handle surfaces as ActivityNotFoundException here.
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } catch (e: ActivityNotFoundException) {
                            // No installed app can open this link; the tap does nothing.
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}
