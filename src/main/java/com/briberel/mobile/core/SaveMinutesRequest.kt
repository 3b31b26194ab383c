/*
 * Saves the MeetingMinutes body under the given id when invoked.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.KpnApi
import com.briberel.mobile.data.MeetingMinutes

class SaveMinutesRequest(private val api: KpnApi, private val id: Int, private val body: MeetingMinutes) {
  suspend operator fun invoke() = api.saveMinutes(id, body)
}
