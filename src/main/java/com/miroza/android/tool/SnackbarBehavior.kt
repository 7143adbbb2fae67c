/*
 * Lifts a ConstraintLayout inside a CoordinatorLayout above any Snackbar, following it as it
 * slides and dropping back when it goes away.
 */
package com.miroza.android.tool

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import kotlin.math.min

/**
 * Works together with a parent CoordinatorLayout
 * Moves the view anchored to it at the bottom on top of a visible Snackbar
 */
class SnackbarBehavior(context: Context, attrs: AttributeSet) :
        CoordinatorLayout.Behavior<ConstraintLayout>(context, attrs) {
    override fun layoutDependsOn(parent: CoordinatorLayout, child: ConstraintLayout, dependency: View): Boolean
            = dependency is Snackbar.SnackbarLayout

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: ConstraintLayout, dependency:
    View): Boolean {
        // With a 120 px Snackbar at translationY 0 the child moves to -120; while it enters at
        // translationY 120 the result is 0, and min never lets the child go below its place.
        child.translationY = min(
            0.0f,
                dependency.translationY - dependency.height
        )
        return true
    }

    override fun onDependentViewRemoved(parent: CoordinatorLayout, child: ConstraintLayout, dependency:
    View) {
        child.translationY = 0.0f
    }
}
