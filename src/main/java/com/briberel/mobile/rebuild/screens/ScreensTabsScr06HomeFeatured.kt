/*
 * Draws the home tab's featured-article hero card as one item of a lazy list. The class holds an
 * optional article and the navigation controller; calling it draws a fixed-height rounded box.
 * Inside, a cropped background image sits under a vertical gradient scrim, and badges plus the
 * title are anchored bottom-left only when an article exists. Tapping the card navigates to the
 * route that R.s08 builds from the article's slug. With no article, the card is a static,
 * non-clickable image.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.KpnDates
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ContentChoices
import com.briberel.mobile.data.Article
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType

/**
 * Both values are fixed at construction, so showing a different article means building a new
 * instance.
 */
class ScreensTabsScr06HomeFeatured(
    private val featured: Article?,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Featured hero — image background with deep gradient overlay + meta.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(184.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(KpnColors.deep)
                .then(
                    if (featured != null) {
                        // The click handler is attached only for a non-null article, so an empty
                        // card ignores taps. The smart cast of featured inside the lambda compiles
                        // because it is a private val.
                        Modifier.clickable { nav.navigate(com.briberel.mobile.rebuild.nav.R.s08(featured.slug)) }
                    } else Modifier
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // Box children draw in declaration order, so this image is the bottom layer and
            // everything after it paints on top.
            Image(
                painter = painterResource(id = com.briberel.mobile.R.drawable.welcome_hero),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
            // The scrim runs top to bottom from 45% alpha to fully clear to 86% alpha. This
            // darkens the top edge and most strongly the bottom, where the white badges and title
            // are placed.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                KpnColors.deep.copy(alpha = 0.45f),
                                KpnColors.deep.copy(alpha = 0f),
                                KpnColors.deep.copy(alpha = 0.86f),
                            )
                        )
                    ),
            )
            if (featured != null) {
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(18.dp),
                ) {
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        // The category is turned into a display label using the news choice set.
                        HeroBadge(ContentChoices.label(ContentChoices.news, featured.category))
                        // The date badge is optional: when the formatted date is blank, only the
                        // category badge appears.
                        val d = KpnDates.date(featured.published_at)
                        if (d.isNotBlank()) HeroBadge(d)
                    }
                    Spacer(Modifier.height(10.dp))
                    Text(
                        text = featured.title,
                        color = KpnColors.white,
                        style = TextStyle(
                            fontFamily = KpnType.serif,
                            fontSize = 21.sp,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 26.sp,
                        ),
                    )
                }
            }
        }
    }
}
