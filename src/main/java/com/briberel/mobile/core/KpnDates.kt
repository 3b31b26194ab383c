/*
 * Formats server timestamps for display in Africa/Lagos time. instant first reads an ISO string
 * with an offset and converts it to that zone, then tries a local ISO date-time taken as already
 * in that zone. date also accepts a bare ISO date. Blank input gives an empty string, and
 * unparseable input comes back unchanged.
 */
package com.briberel.mobile.core

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

object KpnDates {
    private val zone = ZoneId.of("Africa/Lagos")
    private fun instant(value: String): ZonedDateTime? = runCatching { OffsetDateTime.parse(value).atZoneSameInstant(zone) }.getOrNull() ?: runCatching { LocalDateTime.parse(value).atZone(zone) }.getOrNull()

    fun dateTime(value: String?): String {
        if (value.isNullOrBlank()) return ""
        return instant(value)?.format(DateTimeFormatter.ofPattern("d MMM yyyy · HH:mm", Locale.ENGLISH)) ?: value
    }

    fun date(value: String?): String {
        if (value.isNullOrBlank()) return ""
        return (instant(value)?.toLocalDate() ?: runCatching { LocalDate.parse(value) }.getOrNull())?.format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)) ?: value
    }
}
