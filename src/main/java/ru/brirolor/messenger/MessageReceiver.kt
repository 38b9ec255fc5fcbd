/*
 * Shows dispatched messages on an Activity. Toast messages appear as Toasts, and snackbar messages
 * appear as Snackbars anchored to the content view. The text comes from formatting the message
 * resource against the activity. Other IMessage types match no branch and are ignored. Subclasses
 * can override the two show methods.
 */
package ru.brirolor.messenger

import android.app.Activity
import android.view.View
import android.widget.Toast
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

open class MessageReceiver(
    private val activity: Activity,
) : IMessageReceiver {

    override fun onMessageReceived(message: IMessage) {
        when (message) {
            is ToastMessage -> showToastMessage(
                activity,
                message.resource.format(activity),
                when (message.duration) {
                    // Default shares the short Toast length.
                    MessageDuration.Default,
                    MessageDuration.Short,
                    -> Toast.LENGTH_SHORT

                    MessageDuration.Long -> Toast.LENGTH_LONG
                }
            )

            is SnackbarMessage -> showSnackbarMessage(
                activity,
                message.resource.format(activity),
                when (message.duration) {
                    // Default shares the long Snackbar length, unlike the Toast mapping.
                    MessageDuration.Default,
                    MessageDuration.Long,
                    -> BaseTransientBottomBar.LENGTH_LONG

                    MessageDuration.Short -> BaseTransientBottomBar.LENGTH_SHORT
                }
            )
        }
    }

    protected open fun showToastMessage(context: Activity, text: String, duration: Int) {
        Toast.makeText(context, text, duration).show()
    }

    protected open fun showSnackbarMessage(context: Activity, text: String, duration: Int) {
        // If the content view is not found, no Snackbar is shown.
        context.findViewById<View?>(android.R.id.content)?.let { anchorView ->
            Snackbar.make(anchorView, text, duration).show()
        }
    }
}
