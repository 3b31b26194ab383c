/*
 * Holds one briefing as exchanged in JSON; every property has a default, so an object can still be
 * built when keys are missing.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Moshi uses the property names as JSON keys, so renaming a property changes the wire format.
 */
@JsonClass(generateAdapter = true)
data class BriefingDetail(
    val id: Int = 0,
    val period_kind: String = "",
    val period_kind_label: String = "",
    val period_start: String? = null,
    val period_end: String? = null,
    val title: String = "",
    val body: String = "",
    val email_status: String = "",
    val emailed_at: String? = null,
    val generated_by: StaffUserRef? = null,
    val created_at: String? = null,
    val updated_at: String? = null,
    val data: BriefingData? = null,
    val telegram_text: String = "",
    val show_security: Boolean = false,
    val telegram_deliveries: List<BriefingDelivery> = emptyList(),
)
