/*
 * Extension helpers that show or hide Android views; hiding uses GONE by default, which also frees
 * the view's layout space.
 */
@file:JvmName("ViewExt")

package com.zensatro.chinatv.iptv.extension

import android.view.View

/**
 * Passing useGone = false hides with INVISIBLE, so the view keeps its space in the layout.
 */
fun View.applyVisibility(visible: Boolean, useGone: Boolean = true) =
    run { this.visibility = if (visible) View.VISIBLE else if (useGone) View.GONE else View.INVISIBLE }

/**
 * Null entries are skipped, so callers can pass views that may not be inflated.
 */
fun showViews(vararg views: View?) = views.forEach { it?.applyVisibility(true) }

fun hideViews(vararg views: View?) = views.forEach { it?.applyVisibility(false) }
