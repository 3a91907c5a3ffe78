/*
 * A SwipeRefreshLayout with no added behaviour, exposing the two-argument constructor that XML
 * inflation calls.
 */
package ru.bratanor.gorod.domain.custom_views

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class CustomSwipeToRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs)
