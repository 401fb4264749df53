/*
 * Shows a titled list dialog of four language choices, each row drawn with an icon by an inner
 * adapter. Picking a row saves its index under "app_lang" through TinyDB and then calls
 * restartApp. restartApp runs the caller's callback, finishes the hosting activity and starts
 * SplashActivity. The Cancel button does nothing beyond closing the dialog.
 */
package com.telmevik.freevpn.ui.Dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.telmevik.freevpn.R
import com.telmevik.freevpn.ui.SplashActivity
import com.telmevik.freevpn.util.TinyDB

class CustomLanguageDialog(private val context: Context,private val callback: () -> Unit) {
    fun showLanguageDialog() {
        // The order of this array fixes the index of each row. The click listener stores that
        // index, and the adapter picks the icon by the same index, so reordering the array needs
        // matching changes in both places.
        val listItems = arrayOf(context.getString(R.string.change_language_item_auto), context.getString(R.string.change_language_item_english), context.getString(R.string.change_language_item_persian), context.getString(R.string.change_language_item_arabic))

        val dbPref = TinyDB(context)

        // Stores the clicked row's position unchanged, so tapping the third row saves 2. Positions
        // outside 0 to 3 fall through the when and do nothing.
        val dialog: DialogInterface.OnClickListener =
            DialogInterface.OnClickListener { dialog, position ->
                when (position) {
                    0 -> {
                        dbPref.putInt("app_lang", 0)
                        restartApp()
                    }

                    1 -> {
                        dbPref.putInt("app_lang", 1)
                        restartApp()
                    }

                    2 -> {
                        dbPref.putInt("app_lang", 2)
                        restartApp()
                    }

                    3 -> {
                        dbPref.putInt("app_lang", 3)
                        restartApp()
                    }
                }
            }
        // The listener is empty, so the negative button only closes the dialog.
        val cancel = DialogInterface.OnClickListener { dialog, which ->

        }
        val customDialog = AlertDialog.Builder(context)
            .setTitle(R.string.change_language_title)
            .setNegativeButton(R.string.change_language_cancel, cancel)
            .setAdapter(LanguageListAdapter(context, listItems), dialog)
            .create()

        customDialog.show()
    }

    /**
     * Runs the caller's callback first, then finishes the current activity and launches
     * SplashActivity from it. The cast throws ClassCastException if the dialog was built with a
     * context that is not an Activity.
     */
    fun restartApp(){
        callback.invoke()
       val activity = context as Activity
        activity.finish()
        val intentLaunch = Intent(activity, SplashActivity::class.java)
        activity.startActivity(intentLaunch)
    }

    private inner class LanguageListAdapter(context: Context, private val items: Array<String>) :
        ArrayAdapter<String>(context, R.layout.list_item_with_image, items) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses a recycled row when one is passed in. Positions 0 to 3 each set their own
            // icon below, so a reused row does not keep an icon from an earlier row.
            val view: View = convertView ?: LayoutInflater.from(context).inflate(R.layout.list_item_with_image, parent, false)

            val imageView: ImageView = view.findViewById(R.id.imageView)
            val textView: TextView = view.findViewById(R.id.textView)

            when (position) {
                0 -> imageView.setImageResource(R.drawable.ic_language) // image for item 1
                1 -> imageView.setImageResource(R.drawable.united_states) // image for item 2
                2 -> imageView.setImageResource(R.drawable.iran) // image for item 3
                3 -> imageView.setImageResource(R.drawable.saudi_arabia) // image for item 4
            }

            textView.text = items[position]

            return view
        }

    }
}
