/*
 * Shows a bottom sheet for a parcelled UserMessage and tells the parent fragment how it was
 * closed. The title, text and button labels are plain strings, and the icon and illustration load
 * from URLs. onCreate reads the message from the arguments, onCreateView inflates the notification
 * layout, and onViewCreated fills it in. A button tap stores "primary" or "secondary" in
 * selectedAction and calls applySelectedAction to dismiss. onDismiss then calls the matching
 * Listener method, or onDismissWithoutAction when no button was used.
 */
package notification.active

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.resources.StyleIds
import app.ui.binding.BottomSheetNotificationBinding
import com.bumptech.glide.Glide
import com.miroza.android.notification.model.UserMessage
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bumptech.glide.load.engine.DiskCacheStrategy

class UserMessageBottomSheet : BottomSheetDialogFragment() {
    private var userMessage: UserMessage? = null
    /**
     * Because it is public, code that holds the sheet can set the outcome before calling
     * applySelectedAction; onCreate clears it.
     */
    var selectedAction: String? = null

    private var binding: BottomSheetNotificationBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.BottomSheetDialog)
        val args = arguments
        // A missing argument leaves every view below empty or hidden.
        userMessage = args?.getParcelable<UserMessage>(ARG_CUSTOM_NOTIFICATION_INFO)
        selectedAction = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = BottomSheetNotificationBinding.inflate(inflater, container)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = true


        binding?.notificationTitle?.text = userMessage?.getTitle()

        val iconUrl = userMessage?.getIconUrl()
        // The icon is shown only when a URL exists, and Glide loads it with the original data
        // cached on disk.
        if (iconUrl != null) {
            binding?.notificationIcon?.let { imageView ->
                Glide.with(imageView)
                    .load(iconUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageView)
            }
            binding?.notificationIcon?.visibility = View.VISIBLE
        } else {
            binding?.notificationIcon?.visibility = View.GONE
        }

        binding?.notificationPrompt?.text = userMessage?.getMessage()
        binding?.actionButton?.text = userMessage?.getPrimaryActionText()

        val imageUrl = userMessage?.getIllustrationUrl()
        if (imageUrl != null) {
            binding?.notificationIllustration?.let { illustration ->
                Glide.with(illustration)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(illustration)
            }
            binding?.notificationIllustration?.visibility = View.VISIBLE
        } else {
            binding?.notificationIllustration?.visibility = View.GONE
        }

        // Without secondary text the second button is hidden, so only the primary outcome or a
        // plain dismissal can happen.
        userMessage?.getSecondaryActionText()?.let {
            binding?.alternativeButton?.text = it
            binding?.alternativeButton?.visibility = View.VISIBLE
        } ?: run {
            binding?.alternativeButton?.visibility = View.GONE
        }

        // The outcome is stored first, because dismissal triggers onDismiss, which reads it.
        binding?.actionButton?.setOnClickListener {
            selectedAction = "primary"
            applySelectedAction()
        }
        binding?.alternativeButton?.setOnClickListener {
            selectedAction = "secondary"
            applySelectedAction()
        }
    }

    /** Closes the sheet; onDismiss reports the selected action. */
    fun applySelectedAction() = dismiss()

    /**
     * A back press, an outside tap or a swipe leaves selectedAction null and ends in
     * onDismissWithoutAction; nothing is reported if the parent fragment is not a Listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (selectedAction == "primary") {
            (parentFragment as? Listener)?.onPrimaryAction(userMessage)

        } else if (selectedAction == "secondary") {
            (parentFragment as? Listener)?.onSecondaryAction(userMessage)
        } else {
            (parentFragment as? Listener)?.onDismissWithoutAction(userMessage)
        }
    }

    /**
     * Each callback receives the message that was shown, or null if none was passed in.
     */
    interface Listener {

        fun onPrimaryAction(userMessage: UserMessage?)

        fun onSecondaryAction(userMessage: UserMessage?)

        fun onDismissWithoutAction(userMessage: UserMessage?)
    }

    companion object {
        /**
         * Key for the UserMessage parcel in the fragment arguments.
         */
        private const val ARG_CUSTOM_NOTIFICATION_INFO = "argCustomNotificationInfo"
    }
}
