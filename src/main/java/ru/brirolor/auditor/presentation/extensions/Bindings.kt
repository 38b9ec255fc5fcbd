package ru.brirolor.auditor.presentation.extensions

import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds a divider between rows when true; the generated bindings call it as BindingsKt.setItemDivider.
 */
fun setItemDivider(recyclerView: RecyclerView, isEnabled: Boolean) {
    if (isEnabled) {
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))
    }
}

/**
 * Shown when true, gone otherwise.
 */
fun setIsVisible(view: View, isVisible: Boolean) {
    view.visibility = if (isVisible) View.VISIBLE else View.GONE
}
