/*
 * Posts a crash report to support through the activity's view model, then logs the send event. The
 * message is the support suffix string filled with the SDK level, a fixed build label and the
 * crash text.
 */
package report

import android.os.Build
import android.view.View
import app.analytics.AnalyticsEvent
import com.miroza.android.R
import com.miroza.android.error.ErrorReportActivity
import com.miroza.android.support.model.ContactMessage

/**
 * The crash report screen's send button: sends the crash (the exception's class and message, when
 * known) to support as a contact message, with the device's API level and the app build.
 */
class ReportClickListener(
    val activity: ErrorReportActivity,
    val exceptionName: String?,
    val exceptionMessage: String?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Nulls are dropped before joining: name and message give "Name: message", a name alone
        // gives "Name", and neither gives an empty string.
        val crash = listOfNotNull(exceptionName, exceptionMessage).joinToString(": ")
        val message = activity.getString(R.string.support_suffix_message, Build.VERSION.SDK_INT.toString(), "AR3.8.2478", crash)
        activity.viewModel.postContactMessage(ContactMessage(activity.getString(R.string.support_error_report_title), message))
        activity.analytics.logEnumEvent(AnalyticsEvent.SUPPORT_CONTACT_SEND)
    }
}
