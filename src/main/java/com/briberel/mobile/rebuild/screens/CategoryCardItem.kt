/*
 * Draws the card at a given lazy-list index from a list of category-to-expenses entries. A header
 * row shows a readable category label beside the number of expenses in it. Each expense then gets
 * its own line with its description and naira amount.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.fmtMoney
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.briberel.mobile.data.Expense
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnCard

import java.util.Locale

/**
 * One card per expense category in the finance summary list: the category
 * name and its row count, followed by one line per expense.
 */
class CategoryCardItem(
    private val items: List<Map.Entry<String, List<Expense>>>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must fall within items, because an index outside the list throws instead of
        // drawing an empty card.
        val (cat, rows) = items[index]
        KpnCard {
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.Top) {
                // For example, "MEDICAL_BILLS" becomes "medical bills" here and "Medical bills"
                // after the next line. Locale.ROOT keeps the capital letter the same in every
                // device language.
                val catLabel = cat.replace('_', ' ').lowercase()
                Text(
                    catLabel.replaceFirstChar { c -> c.uppercase(Locale.ROOT) },
                    color = KpnColors.ink,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    rows.size.toString(),
                    color = KpnColors.ink,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            for (r in rows) {
                // Each line is cut to two lines with an ellipsis. The amount comes last, so a long
                // description can hide it.
                Text(
                    "${r.description} — ₦${fmtMoney(r.amount)}",
                    style = MaterialTheme.typography.bodyMedium,
                    color = KpnColors.muted,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
