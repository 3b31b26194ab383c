package com.briberel.mobile.core

import android.net.Uri
import okhttp3.ResponseBody

/** Write the streamed bytes to the destination document; returns bytes written. */
internal fun AppViewModel.exportMembersWrite(body: ResponseBody, destination: Uri): Long =
    body.use { responseBody ->
        val output = application.contentResolver.openOutputStream(destination)
            ?: throw IllegalStateException("Unable to write the selected document.")
        // The input closes first, then the output, then the body, even if copying fails; an empty
        // body returns 0.
        output.use { out ->
            responseBody.byteStream().use { input ->
                input.copyTo(out)
            }
        }
    }
