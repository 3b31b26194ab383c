/*
 * A parameterless suspend function object that fetches a page of field reports through the shared
 * RebuildServices api.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.data.Page
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.data.FieldReport

internal class FieldReportsLoader : suspend () -> Page<FieldReport> {
    override suspend operator fun invoke(): Page<FieldReport> = RebuildServices.api.fieldReports()
}
