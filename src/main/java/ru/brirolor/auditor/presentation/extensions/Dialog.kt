/*
 * Extension functions that show an AlertDialog or ProgressDialog and then recolor its buttons from
 * the app's color resources.
 */
package ru.brirolor.auditor.presentation.extensions

import android.app.ProgressDialog
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import ru.brirolor.auditor.R

fun AlertDialog.Builder.showStyled() {
    create().run {
        show()

        // Recoloring must come after show(), since the buttons exist only then; the safe call
        // skips a button the builder never added.
        getButton(DialogInterface.BUTTON_NEGATIVE)
            ?.setTextColor(ContextCompat.getColor(this@showStyled.context, R.color.dialogNegative))

        getButton(DialogInterface.BUTTON_POSITIVE)
            ?.setTextColor(ContextCompat.getColor(this@showStyled.context, R.color.dialogPositive))
    }
}

fun ProgressDialog.showStyled() {
    show()

    getButton(DialogInterface.BUTTON_NEGATIVE)
        ?.setTextColor(ContextCompat.getColor(context, R.color.dialogPositive))
}
