package com.briberel.mobile.core

import android.net.Uri
import okhttp3.ResponseBody

/** Write the streamed mobilization export bytes to the destination; returns bytes written. */
internal fun AppViewModel.exportMobilizationWrite(body: ResponseBody, destination: Uri): Long =
    body.use { responseBody ->
        val output = application.contentResolver.openOutputStream(destination)
            ?: throw IllegalStateException("Unable to write the selected document.")
        // The input closes first, then the output, then the body; a failed copy still closes all
        // three.
        output.use { out ->
            responseBody.byteStream().use { input ->
                input.copyTo(out)
            }
        }
    }
