/*
 * Sends a registration either as a plain request body or, when a photo is given, as a multipart
 * upload whose text parts mirror the request's JSON fields.
 */
package com.briberel.mobile.rebuild.screens

import android.content.Context
import android.net.Uri
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.uploadPart
import com.briberel.mobile.data.RegistrationRequest
import com.briberel.mobile.data.UserDto
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun registerUser(photoUri: Uri?, client: ApiClient, body: RegistrationRequest, context: Context): UserDto = if (photoUri == null) client.api.register(body) else {
                                val json = client.moshi.adapter(RegistrationRequest::class.java).toJson(body)
                                // Round-tripping through JSON gives each field under its
                                // serialized name, so part names are the JSON field names Moshi
                                // produces for RegistrationRequest.
                                val map = client.moshi.adapter(Map::class.java).fromJson(json) as Map<String, Any?>
                                // Null fields are dropped, so optional values left unset produce
                                // no part at all.
                                val parts = map.filterValues { it != null }.mapValues { v ->
                                    val value = v.value
                                    // Moshi reads every JSON number as Double; whole numbers are sent without a fraction
                                    val text = if (value is Double && value % 1.0 == 0.0) value.toInt().toString() else value.toString()
                                    // For example role_definition 7 comes back from the map as 7.0
                                    // and is sent as "7", while general_member stays a Boolean and
                                    // is sent as "true" or "false".
                                    text.toRequestBody("text/plain".toMediaType())
                                }
                                client.api.registerPhoto(parts, uploadPart(context, photoUri, "photo", true))
                            }
