/*
 * Renders the ICT admin section of a lazy list: a section title, an 8 dp gap, then a card of three
 * label/value rows built from the held assignment.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.data.IctAssignment
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.SectionTitle

internal class IctAdminItem(val assignment: IctAssignment) {

    @Composable
    fun invoke(scope: LazyItemScope) {
        SectionTitle("ICT Admin")
        Spacer(Modifier.height(8.dp))
        KpnCard {
            // A null holder or a null holder name gives an empty value through orEmpty, and
            // holder_title on the next line falls back the same way; managed_by is passed as it
            // is.
            Staff2Meta("Holder", assignment.holder?.name.orEmpty())
            Staff2Meta("Role", assignment.holder_title.orEmpty())
            Staff2Meta("Managed by", assignment.managed_by)
        }
    }
}
