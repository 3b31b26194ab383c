/*
 * Sends the content at uri as a multipart part named file, together with three text/plain parts,
 * in one uploadMedia call, and returns the server's MediaItem.
 */
package com.briberel.mobile.rebuild.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.uploadPart
import com.briberel.mobile.data.MediaItem
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/** Uploads [uri] as a multipart `file` part plus the form's title/caption/type metadata; returns the created [MediaItem]. */
internal suspend fun uploadMediaItem(
    context: Context,
    uri: Uri,
    client: ApiClient,
    title: MutableState<String>,
    caption: MutableState<String>,
    kind: MutableState<String>,
): MediaItem {
    val part = uploadPart(context, uri, "file")
    val plain = "text/plain".toMediaType()
    // Title and caption are trimmed first; kind is sent as stored, so any surrounding spaces in it
    // reach the server.
    return client.api.uploadMedia(
        part,
        title.value.trim().toRequestBody(plain),
        caption.value.trim().toRequestBody(plain),
        kind.value.toRequestBody(plain),
    )
}
