/*
 * Builds a report request from the stored fields and sends it through the model's API client,
 * returning the created item.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.ReportCreate
import com.briberel.mobile.data.ReportItem

internal class SubmitReportCall(
    private val model: AppViewModel,
    private val title: String,
    private val content: String,
    private val period: String,
    private val deadline: String?,
) {
    /**
     * A blank deadline is sent as null, so "  " becomes null, and null stays null.
     */
    suspend operator fun invoke(): ReportItem =
        model.api.createReport(
            ReportCreate(
                title,
                content,
                period,
                deadline?.ifBlank { null },
            ),
        )
}
