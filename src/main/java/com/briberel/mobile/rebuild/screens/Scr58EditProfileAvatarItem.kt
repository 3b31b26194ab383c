/*
 * Renders one lazy-list row of the profile editor: a 64dp circular avatar followed by a button
 * that opens the image picker. The avatar reads the shared photoUrl, firstName and lastName
 * states, so it redraws whenever any of them changes. The picked Uri goes to the callback
 * registered with the launcher by whoever created it. While busy is true, the button is disabled,
 * so no new pick can start.
 */
package com.briberel.mobile.rebuild.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import com.briberel.mobile.rebuild.ui.resolveMediaUrl

internal class Scr58EditProfileAvatarItem(
    private val photoPicker: ManagedActivityResultLauncher<String, Uri?>,
    private val photoUrl: MutableState<String?>,
    private val firstName: MutableState<String>,
    private val lastName: MutableState<String>,
    private val busy: MutableState<Boolean>,
) {
    val content: @Composable LazyItemScope.() -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // When resolveMediaUrl yields null, the initials avatar below is drawn instead of a
            // network image.
            val resolvedUrl = resolveMediaUrl(photoUrl.value)
            if (resolvedUrl != null) {
                // Crop plus the circle clip fills the whole 64dp square, trimming the edges of
                // non-square photos rather than leaving gaps.
                AsyncImage(
                    model = resolvedUrl,
                    contentDescription = null,
                    modifier = Modifier.size(64.dp).clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
            } else {
                // No photo yet: show the initials avatar
                MbAvatar(
                    firstName.value + " " + lastName.value,
                    Modifier.size(64.dp),
                )
            }
            // Both avatar branches are 64dp wide, so the button starts at the same horizontal
            // position either way.
            Spacer(Modifier.width(12.dp))
            KpnSecondaryButton(
                "Change photo",
                { photoPicker.launch("image/*") },
                enabled = !busy.value,
            )
        }
    }
}
