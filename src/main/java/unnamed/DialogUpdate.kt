/*
 * Builds an update prompt from an Update model: title, description and button labels come from it,
 * and canSkip controls both whether the dialog can be cancelled and whether the skip button shows.
 * The dialog shows itself from init, but only when the offered version is higher than the running
 * build's version code.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView

import com.telmevik.freevpn.BuildConfig
import com.telmevik.freevpn.R
import com.telmevik.freevpn.model.Update
import com.telmevik.freevpn.ui.MainActivity

class DialogUpdate(context: Context, callback: () -> Unit, update: Update) :
    Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_update)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(update.canSkip)
        findViewById<TextView>(R.id.update_title).text = update.title
        findViewById<TextView>(R.id.update_description).text = update.content
        val cta = findViewById<Button>(R.id.update_button)
        val cancel = findViewById<Button>(R.id.cancel_button)
        cancel.text = update.skipText
        cta.text = update.updateText
        if (!update.canSkip)
            cancel.visibility = View.GONE
        else
            cancel.visibility = View.VISIBLE
        cta.setOnClickListener {
            // Link updates open update.link directly. Otherwise update.action is tried first, and
            // update.link is the fallback when starting that intent throws.
            if(update.islink) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(update.link)))
            } else {
               try {
                   val i = Intent(Intent.ACTION_VIEW)
                   i.setData(Uri.parse(update.action))
                   context.startActivity(i)
               } catch (e: Exception){
                   context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(update.link)))
               }
            }
        }
        cancel.setOnClickListener {
            (context as Activity).finish()
            context.startActivity(Intent(context,MainActivity::class.java))
        }
        // only offered versions above this build's show the dialog
        if(update.version.toInt() > BuildConfig.VERSION_CODE)
            this.show()
    }
}
