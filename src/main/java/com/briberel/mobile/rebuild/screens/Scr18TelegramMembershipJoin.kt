/*
 * A full-width button that, when tapped, asks Android to open the channel's t.me link in whatever
 * app handles it, such as a browser or Telegram.
 */
package com.briberel.mobile.rebuild.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnButton

@Composable
fun Scr18TelegramMembershipJoin(context: Context) {
    // Keyed on context, so the click lambda stays the same across recompositions and is rebuilt
    // only when the context changes.
    val openChannel: () -> Unit = remember(context) {
        {
            // Any exception from startActivity, such as ActivityNotFoundException, is dropped, so
            // the tap then does nothing.
            runCatching {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/acmeofficial")),
                )
            }
        }
    }
    KpnButton(
        text = "Join @acmeofficial",
        onClick = openChannel,
        modifier = Modifier
            .fillMaxWidth()
            .background(KpnColors.surface)
            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 30.dp),
    )
}
