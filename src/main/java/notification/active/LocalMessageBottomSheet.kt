/*
 * Shows a bottom sheet for a parcelled LocalMessage whose texts come from resource ids, and tells
 * the parent fragment which button closed it. onCreate reads the message from the arguments,
 * onCreateView inflates the shared notification layout, and onViewCreated fills in the title,
 * icon, prompt, buttons and illustration. A button tap records "primary" or "secondary" and
 * dismisses the sheet. onDismiss then calls the matching Listener method if the parent fragment
 * implements it.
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
import com.miroza.android.notification.model.LocalMessage
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bumptech.glide.load.engine.DiskCacheStrategy

class LocalMessageBottomSheet : BottomSheetDialogFragment() {
    private var localMessage: LocalMessage? = null
    /**
     * Set by a button tap just before dismiss so onDismiss can pick the callback; it stays null
     * when the sheet closes any other way.
     */
    private var selectedAction: String? = null

    /**
     * Kept so onViewCreated can reach the inflated views.
     */
    private var binding: BottomSheetNotificationBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.BottomSheetDialog)
        val args = arguments
        // This is null when there are no arguments or no entry under the key, and every view step
        // below then leaves its view empty or hidden.
        localMessage = args?.getParcelable<LocalMessage>(ARG_CUSTOM_NOTIFICATION_INFO)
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

        localMessage?.getTitleResId()?.let {
            binding?.notificationTitle?.setText(it.toInt())
        }
        val iconResId = localMessage?.getIconResId()
        if (iconResId != null) {
            binding?.notificationIcon?.setImageResource(iconResId)
            binding?.notificationIcon?.visibility = View.VISIBLE
        } else {
            binding?.notificationIcon?.visibility = View.GONE
        }

        binding?.let { currentBinding ->
            val promptId = localMessage?.getMessageResId()
            // When the message carries format arguments they are spread into getString; otherwise
            // the plain string for the id is used.
            val prompt = promptId?.let { promptResId ->
                localMessage?.getMessageArgs()?.let { args ->
                    getString(promptResId.toInt(), *args)
                } ?: getString(promptResId.toInt())
            }
            currentBinding.notificationPrompt.text = prompt
        }

        localMessage?.getPrimaryActionTextResId()?.let {
            binding?.actionButton?.setText(it.toInt())
        }

        // The illustration is loaded from a URL by Glide, which caches the original downloaded
        // data on disk.
        val imageUrl = localMessage?.getIllustrationUrl()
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

        // The second button is shown only when the message has a label for it.
        localMessage?.getSecondaryActionTextResId()?.let {
            binding?.alternativeButton?.setText(it)
            binding?.alternativeButton?.visibility = View.VISIBLE
        } ?: run {
            binding?.alternativeButton?.visibility = View.GONE
        }

        // The choice is recorded before dismiss because onDismiss runs afterwards and reads it.
        binding?.actionButton?.setOnClickListener {
            selectedAction = "primary"
            dismiss()
        }
        binding?.alternativeButton?.setOnClickListener {
            selectedAction = "secondary"
            dismiss()
        }
    }

    /**
     * After a swipe, a back press or an outside tap, selectedAction is still null and no Listener
     * method is called; nothing is reported either if the parent fragment is not a Listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (selectedAction == "primary") {
            (parentFragment as? Listener)?.onPrimaryAction(localMessage)
        } else if (selectedAction == "secondary") {
            (parentFragment as? Listener)?.onSecondaryAction(localMessage)
        } else {
            (parentFragment as? Listener)
        }
    }

    /**
     * The parent fragment implements this to learn which button was used, and it gets the shown
     * message, which may be null.
     */
    interface Listener {

        fun onPrimaryAction(show: LocalMessage?)

        fun onSecondaryAction(message: LocalMessage?)
    }

    companion object {
        /**
         * Key under which onCreate reads the LocalMessage parcel.
         */
        private const val ARG_CUSTOM_NOTIFICATION_INFO = "argCustomNotificationInfo"

    }
}
