/*
 * Builds a consent dialog that cannot be cancelled and explains the notification request and the
 * policy terms. A text chosen by the device language has two phrases turned into blue clickable
 * links, and both links open the same policy page. Pressing the button records the acceptance and
 * a running count in TinyDB. It then asks for the notification permission on newer Android
 * versions, or simply closes the dialog on older ones.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.telmevik.freevpn.R
import com.telmevik.freevpn.util.TinyDB
import com.telmevik.freevpn.util.Utils

/**
 * The dialog is fully built in init, and the caller only has to call show(). The button handler
 * casts the context to Activity, so the dialog must be created with an Activity and not with an
 * application context.
 */
class DialogTerms(context: Context) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_terms)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With back and outside taps disabled, the only way this code closes the dialog is the
        // dismiss() call in the button handler.
        setCancelable(false)
        findViewById<TextView>(R.id.update_title).text = context.resources.getText(R.string.terms_dialog_title)
        val cta = findViewById<Button>(R.id.update_button)
        // The test uses contains on the language code, not equality, so any code that includes
        // "en" takes this branch. Languages that match none of the three tests fall through to the
        // English text in the final else.
        if(Utils.getLocale(context).language.contains("en")){
        val text = "In order to reach complete functionality, please allow this app to send you notifications.\nBy using this app you agree to our terms of service and privacy policy."
        val spannableString = SpannableString(text)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openPolicy()
            }
        }
        // Each span runs from the phrase's first index to that index plus the phrase's length. For
        // example, "terms of service" is 16 characters long, so the link covers exactly those
        // characters. If the text changes, both numbers have to stay in step with it.
        spannableString.setSpan(clickableSpan,text.indexOf("terms of service"),text.indexOf("terms of service")+16, 0)
        // A second span over the same range gives the link its blue colour. ClickableSpan alone
        // only makes the range clickable.
        spannableString.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.blue)),text.indexOf("terms of service"),text.indexOf("terms of service")+16, 0)

        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openPolicy()
            }
        }
        // "privacy policy" is 14 characters, so this range ends 14 past its first index.
        spannableString.setSpan(clickableSpan2,text.indexOf("privacy policy"),text.indexOf("privacy policy")+14, 0)
        spannableString.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.blue)),text.indexOf("privacy policy"),text.indexOf("privacy policy")+14, 0)
        findViewById<TextView>(R.id.update_description).text = spannableString
        // Without LinkMovementMethod, taps on the TextView would never reach the ClickableSpan
        // onClick handlers.
        findViewById<TextView>(R.id.update_description).movementMethod = LinkMovementMethod.getInstance()
        } else if(Utils.getLocale(context).language.contains("fa")){
            val text = "لطفا جهت کارکرد درست برنامه، در مرحله بعد به برنامه اجازه دهید اعلان ارسال کند.\nاستفاده از برنامه به منزله پذیرش سیاست حفظ حریم خصوصی  و شرایط استفاده است"
            val spannableString = SpannableString(text)
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openPolicy()
                }
            }
            // The added constants (20 here, 13 below) match the lengths of the two Persian
            // phrases, so each span covers just its phrase.
            spannableString.setSpan(clickableSpan,text.indexOf("سیاست حفظ حریم خصوصی"),text.indexOf("سیاست حفظ حریم خصوصی")+20, 0)
            spannableString.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.blue)),text.indexOf("سیاست حفظ حریم خصوصی"),text.indexOf("سیاست حفظ حریم خصوصی")+20, 0)

            val clickableSpan2 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openPolicy()
                }
            }
            spannableString.setSpan(clickableSpan2,text.indexOf("شرایط استفاده"),text.indexOf("شرایط استفاده")+13, 0)
            spannableString.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.blue)),text.indexOf("شرایط استفاده"),text.indexOf("شرایط استفاده")+13, 0)
            findViewById<TextView>(R.id.update_description).text = spannableString
            findViewById<TextView>(R.id.update_description).movementMethod = LinkMovementMethod.getInstance()
        } else if(Utils.getLocale(context).language.contains("ar")){
            // The Arabic branch marks its phrases in the reverse order, privacy first and then
            // terms. Every link still calls openPolicy().
            val text = "          للوصول إلى الوظائف الكاملة، يرجى السماح لهذا التطبيق بإرسال إشعارات إليك.\nباستخدام هذا التطبيق فإنك توافق على شروط الخدمة و سياسة الخصوصية لدينا."
            val spannableString = SpannableString(text)

            val clickableSpan2 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openPolicy()
                }
            }
            spannableString.setSpan(clickableSpan2,text.indexOf("سياسة الخصوصية"),text.indexOf("سياسة الخصوصية")+14, 0)
            spannableString.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.blue)),text.indexOf("سياسة الخصوصية"),text.indexOf("سياسة الخصوصية")+14, 0)

            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openPolicy()
                }
            }
            spannableString.setSpan(clickableSpan,text.indexOf("شروط الخدمة"),text.indexOf("شروط الخدمة")+11, 0)
            spannableString.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.blue)),text.indexOf("شروط الخدمة"),text.indexOf("شروط الخدمة")+11, 0)
            findViewById<TextView>(R.id.update_description).text = spannableString
            findViewById<TextView>(R.id.update_description).movementMethod = LinkMovementMethod.getInstance()
        } else {
            // This fallback is the same English text and the same spans as the first branch.
            val text = "In order to reach complete functionality, please allow this app to send you notifications.\nBy using this app you agree to our terms of service and privacy policy."
            val spannableString = SpannableString(text)
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openPolicy()
                }
            }
            spannableString.setSpan(clickableSpan,text.indexOf("terms of service"),text.indexOf("terms of service")+16, 0)
            spannableString.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.blue)),text.indexOf("terms of service"),text.indexOf("terms of service")+16, 0)

            val clickableSpan2 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openPolicy()
                }
            }
            spannableString.setSpan(clickableSpan2,text.indexOf("privacy policy"),text.indexOf("privacy policy")+14, 0)
            spannableString.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.blue)),text.indexOf("privacy policy"),text.indexOf("privacy policy")+14, 0)
            findViewById<TextView>(R.id.update_description).text = spannableString
            findViewById<TextView>(R.id.update_description).movementMethod = LinkMovementMethod.getInstance()
        }
        cta.text = context.resources.getText(R.string.terms_cta)
        cta.setOnClickListener {
            // A separate TinyDB instance is created for each read and write. The count is read
            // first and then written back increased by one, so every press adds one to it.
            TinyDB(context).putBoolean("accept_terms",true)
            TinyDB(context).putInt("accept_count",TinyDB(context).getInt("accept_count")+1)
            // On API 33 and above, notifications need a runtime permission. This branch asks for
            // it with request code 101 and leaves the dialog open, so closing it depends on code
            // outside this class. Below 33, no request is made and the dialog closes at once.
            if(Build.VERSION.SDK_INT >= 33)
            ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 101)
            else dismiss()
        }
    }

    /**
     * Both clickable phrases in every language branch end here and open the same fixed URL with
     * ACTION_VIEW.
     */
    private fun openPolicy() {
        val i = Intent(Intent.ACTION_VIEW,
            Uri.parse("https://policy.example/privacy"))
        context.startActivity(i)
    }
}
