/*
 * On click, shares the user's referral code as plain text. It builds an ACTION_SEND intent whose
 * text is the formatted referral message. It then launches that intent from the payment fragment
 * through a system chooser.
 */
package app.payment.ui

import android.content.Intent
import android.view.View
import app.resources.StringResourceIds
import com.miroza.android.login.model.FlamingoUser
import com.miroza.android.payment.PaymentFragment

class ReferralShareListener(
    private val fragment: PaymentFragment,
    private val user: FlamingoUser
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val referralCode = user.referralCode!!
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_TEXT,
                fragment.getString(StringResourceIds.payment_referral_share_message, referralCode)
            )
            type = "text/plain"
        }

        // createChooser makes the system show its app picker, titled with the send-to text, each
        // time the button is clicked.
        val shareIntent = Intent.createChooser(sendIntent, fragment.resources.getText(StringResourceIds.payment_referral_send_to_action))
        fragment.startActivity(shareIntent)
    }
}
