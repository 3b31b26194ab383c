/*
 * Wraps TelegramMetaContent in a KpnCard so the Telegram metadata can be placed as a lazy list
 * item.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.IctTelegram
import com.briberel.mobile.rebuild.ui.KpnCard

internal class TelegramCard(private val data: IctTelegram) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Here this is the receiver of KpnCard's content lambda, passed on as the ColumnScope
        // argument.
        KpnCard { TelegramMetaContent(data)(this) }
    }
}
