/*
 * Sends the form fields and one image part through StaffRepository.api.promiseCreateMultipart, so
 * callers must build each RequestBody and the MultipartBody.Part themselves.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.PromiseDetail
import okhttp3.MultipartBody
import okhttp3.RequestBody

internal suspend fun promiseCreateMultipart(
    fields: Map<String, RequestBody>,
    image: MultipartBody.Part,
): PromiseDetail = StaffRepository.api.promiseCreateMultipart(fields, image)
