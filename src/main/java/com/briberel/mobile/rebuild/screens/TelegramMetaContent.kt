/*
 * Renders an IctTelegram's metadata as labelled rows inside a column, each row passed to
 * Staff2Meta as a label and a string value.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.IctTelegram

internal class TelegramMetaContent(private val data: IctTelegram) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Bot and channel rows are skipped when the value is null, empty or whitespace only.
        data.bot_username?.takeIf { it.isNotBlank() }?.let { Staff2Meta(label = "Bot", value = it) }
        data.channel_id?.takeIf { it.isNotBlank() }?.let { Staff2Meta(label = "Channel ID", value = it) }
        // Members linked always shows. Leaders not linked shows only when non-null, and zero still
        // renders as "0".
        Staff2Meta(label = "Members linked", value = data.telegram_connected.toString())
        data.leaders_not_linked?.let { Staff2Meta(label = "Leaders not linked", value = it.toString()) }
    }
}
