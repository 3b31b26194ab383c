/*
 * Forwards multipart text fields and an optional, possibly null, file part to
 * StaffRepository.api.projectEvidenceAddMultipart, returning its ProjectEvidenceResponse.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.ProjectEvidenceResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody

internal suspend fun staffRepositoryProjectEvidenceAddMultipart(
    id: Int,
    fields: Map<String, @JvmSuppressWildcards RequestBody>,
    file: MultipartBody.Part?,
): ProjectEvidenceResponse = StaffRepository.api.projectEvidenceAddMultipart(id, fields, file)
