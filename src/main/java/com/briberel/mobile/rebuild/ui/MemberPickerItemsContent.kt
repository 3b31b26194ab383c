/*
 * Renders one row of a lazy member list. The entry at the given index is read as a Member and
 * shown as its name, an optional role line, an optional location line and an optional phone
 * number, with a chevron at the right and a divider underneath. Tapping anywhere in the row passes
 * that member to onSelect. Each call reads only the one index it is given from the items list
 * fixed at construction.
 */
package com.briberel.mobile.rebuild.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briberel.mobile.data.Member
import com.briberel.mobile.rebuild.theme.KpnColors

internal class MemberPickerItemsContent(
    private val items: List<Any>,
    private val onSelect: (Member) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The list is typed Any, so nothing earlier checks the entry's type; any entry that is not
        // a Member fails this cast with ClassCastException.
        val m = items[index] as Member
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = {
                            onSelect(m)
                        }
                    )
                    .padding(horizontal = 0.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all width left after the chevron, so long text
            // wraps instead of pushing the chevron out.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = m.name,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = KpnColors.ink
                )
                // A non-null role_title is used even when it is blank, which then hides the line;
                // only a null role_title falls back to role, and a null role becomes empty.
                val roleLine =
                    m.role_title.takeIf { it != null } ?: m.role.orEmpty()
                if (roleLine.isNotBlank()) {
                    Text(
                        text = roleLine,
                        fontSize = 12.sp,
                        color = KpnColors.muted
                    )
                }
                // Null and blank parts are dropped before joining, so ward "A" with LGA "B" gives
                // "A · B", while ward "A" alone gives "A" with no separator.
                val loc =
                    listOfNotNull(
                        m.ward_name,
                        m.lga_name
                    )
                        .filter { it.isNotBlank() }
                        .joinToString(" · ")
                if (loc.isNotBlank()) {
                    Text(
                        text = loc,
                        fontSize = 12.sp,
                        color = KpnColors.muted
                    )
                }
                if (m.phone.isNotBlank()) {
                    Text(
                        text = m.phone,
                        fontSize = 12.sp,
                        color = KpnColors.muted
                    )
                }
            }
            Text(
                text = "›",
                style = MaterialTheme.typography.titleLarge,
                color = KpnColors.chevron
            )
        }
        // The divider sits outside the Row, so it is drawn after every row, including the last
        // one.
        HorizontalDivider(
            color = KpnColors.border
        )
    }
}
