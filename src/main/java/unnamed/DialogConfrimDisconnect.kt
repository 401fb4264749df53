/*
 * Shows a confirmation dialog with no title bar and a transparent window background. Accept closes
 * it and then runs the caller's callback; Cancel only closes it.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.Button

import com.telmevik.freevpn.R

class DialogConfrimDisconnect(context: Context, callback: () -> Unit) :
    Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_disconnect)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        findViewById<Button>(R.id.bAccept).setOnClickListener {
            // The dialog is closed before the callback runs, so whatever the callback does starts
            // with the dialog already gone.
            dismiss()
            callback()
        }

        findViewById<Button>(R.id.bCancel).setOnClickListener {
            dismiss()
        }
    }
}
