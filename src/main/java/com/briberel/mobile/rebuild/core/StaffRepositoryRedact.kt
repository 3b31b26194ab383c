/*
 * Forwards a RedactRequest to StaffRepository.api.redact and returns its RedactResponse.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.RedactRequest
import com.briberel.mobile.rebuild.data.RedactResponse

suspend fun redact(body: RedactRequest): RedactResponse =
    StaffRepository.api.redact(body)
