/*
 * Draws chart entries as a bar chart inside a column, passing the list straight to KpnBarChart.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.ui.KpnBarChart
import com.briberel.mobile.rebuild.ui.KpnChartEntry

@Composable
internal fun ColumnScope.KpnBarChartContent(entries: List<KpnChartEntry>) { KpnBarChart(entries) }
