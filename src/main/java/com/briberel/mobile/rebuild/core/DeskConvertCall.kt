/*
 * Stores a ref string and convert body; invoking passes both to StaffRepository.api.deskConvert
 * and returns its response unchanged.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.DeskConvertRequest
import com.briberel.mobile.rebuild.data.DeskConvertResponse

internal class DeskConvertCall(private val ref: String, private val body: DeskConvertRequest) {
    suspend operator fun invoke(): DeskConvertResponse = StaffRepository.api.deskConvert(ref, body)
}
