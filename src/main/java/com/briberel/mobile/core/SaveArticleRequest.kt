/*
 * Creates or edits an article: a null id means create, otherwise edit, and a photo switches from a
 * plain body to a multipart form carrying the image.
 */
package com.briberel.mobile.core

import android.content.Context
import android.net.Uri

import com.briberel.mobile.data.Article
import com.briberel.mobile.data.KpnApi
import com.squareup.moshi.Moshi

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class SaveArticleRequest(
  private val api: KpnApi,
  private val context: Context,
  private val moshi: Moshi,
  private val photo: Uri?,
  private val id: Int?,
  private val body: Map<String, Any>,
) {
  /**
   * Without a photo the body map is passed unchanged; with one, each field becomes text, so 3.0 is
   * sent as "3" while 2.5 stays "2.5".
   */
  suspend operator fun invoke(): Article = if (photo == null) if (id == null) api.createArticle(body) else api.editArticle(id, body) else {
    // Multipart form fields: content_json as JSON, whole numbers without a decimal part
    val form = body.mapValues { (key, value) ->
      (if (key == "content_json") moshi.adapter(Any::class.java).toJson(value) else if (value == null) "" else if (value is Number) if (value.toDouble() % 1.0 == 0.0) value.toInt().toString() else value.toString() else value.toString())
        .toRequestBody("text/plain".toMediaType())
    }
    // The image goes under the field name featured_image.
    val part = uploadPart(context, photo, "featured_image")
    // The single image part is sent as a one-element list next to the form fields.
    if (id == null) api.createArticleMultipart(form, listOf(part)) else api.editArticleMultipart(id, form, listOf(part))
  }
}
