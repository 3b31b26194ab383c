package com.briberel.mobile.rebuild.screens

import android.content.Context
import java.io.File

/** Renders the cached id-tag PDF, mapping the three possible outcomes:
 *  missing file, failed or empty render, and rendered pages. */
internal suspend fun scr213IdTagOutcome(context: Context, userId: Int): IdTagRender {
    // The path is cacheDir/idtag/<userId>/id-tag.pdf, so each user has a separate cached file.
    val pdfFile = File(
        File(File(context.cacheDir, "idtag"), userId.toString()),
        "id-tag.pdf",
    )
    if (!pdfFile.exists()) return IdTagRender.Missing
    // A thrown exception and an empty page list both become Failed.
    return runCatching { renderIdTagPages(pdfFile) }
        .map { list -> if (list.isEmpty()) IdTagRender.Failed else IdTagRender.Pages(list) }
        .getOrElse { IdTagRender.Failed }
}
