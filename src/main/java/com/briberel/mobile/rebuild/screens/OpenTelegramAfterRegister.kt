package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.navigateClearingTo
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result

/**
 * S142 "Open Telegram now": the Telegram link is fetched first; on success
 * it is handed to the OS (`ACTION_VIEW`, web_url preferred over url) and
 * the user moves to S05. A failure to start the activity is ignored. Any
 * backend failure keeps the user on S142 with the reason.
 */
internal suspend fun openTelegramAfterRegister(
    client: ApiClient,
    nav: NavHostController,
    context: Context,
    error: MutableState<String>,
) {
    when (val result = client.safe { client.api.telegramLink() }) {
        is Result.Ok -> {
            val webUrl = result.value.web_url ?: result.value.url
            // A failure to launch, such as no app able to handle the link, is swallowed so the
            // user still reaches S05.
            runCatching {
                // NEW_TASK allows starting from a non-Activity context, which would otherwise
                // throw.
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            navigateClearingTo(nav, "s05")
        }
        is Result.Err -> error.value = result.message
    }
}
