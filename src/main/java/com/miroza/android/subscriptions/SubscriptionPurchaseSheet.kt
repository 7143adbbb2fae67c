/*
 * Shows a bottom sheet asking the user to confirm buying or subscribing to a plan. onCreate reads
 * the name, plan and scheduled flag from the arguments, and onCreateView inflates and binds the
 * layout. onViewCreated then builds the title, prompt and button label from those values and wires
 * up the buttons. Whether the plan auto-renews picks both the prompt wording and the action label.
 */
package com.miroza.android.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.miroza.android.databinding.BottomSheetSubscriptionPurchaseBinding as SubscriptionPurchaseBinding
import app.ride.ui.ViewClickHandler
import com.miroza.android.subscriptions.model.SubscriptionPlan
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.resources.LayoutIds
import app.resources.StringResourceIds

class SubscriptionPurchaseSheet : BottomSheetDialogFragment() {

    var subscriptionName: String? = null
    var subscriptionPlan: SubscriptionPlan? = null
    var isScheduled = false
    private var binding: SubscriptionPurchaseBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = true

        // Prepare content
        val title = subscriptionName ?: getString(StringResourceIds.subscription_name, "")
        // With name "Gold" and plan name "Monthly" the title reads "Gold Monthly"; with no plan it
        // ends in a trailing space.
        val titleMentioning = title + " " + (subscriptionPlan?.name ?: "")
        val subtitle = if (isScheduled) {
            getString(StringResourceIds.subscription_scheduled)
        } else {
            getString(StringResourceIds.subscription_starts_immediately)
        }
        // If the plan or its days are missing, "?" fills the days slot; autoRenews false or null
        // gets the one-off purchase wording.
        val prompt = if (subscriptionPlan?.autoRenews == true) {
            getString(StringResourceIds.subscription_subscribe_prompt, subscriptionPlan?.days?.toString() ?: "?")
        } else {
            getString(StringResourceIds.subscription_purchase_prompt, subscriptionPlan?.days?.toString() ?: "?")
        }
        val promptMentioning = subtitle + prompt
        val actionStringResId = if (subscriptionPlan?.autoRenews == true) {
            StringResourceIds.all_subscribe_action
        } else {
            StringResourceIds.all_purchase_action
        }

        // Set view content
        binding?.subscribeTitle?.text = titleMentioning
        binding?.subscribePrompt?.text = promptMentioning
        binding?.subscribeButton?.setText(actionStringResId)

        // Add listeners
        binding?.subscribeButton?.setOnClickListener(ViewClickHandler(this, 4))
        binding?.cancelButton?.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscriptionName = arguments?.getString("arg_subscription_name")
        subscriptionPlan = arguments?.getParcelable<SubscriptionPlan>("arg_subscription_plan")
        // Without an arguments bundle, the name and plan stay null and the sheet is unscheduled.
        isScheduled = arguments?.getBoolean("arg_subscription_scheduled") ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(LayoutIds.bottom_sheet_subscription_purchase, container, false)
        // The binding is kept so onViewCreated can fill the views; while it is null, every view
        // update there is skipped.
        binding = SubscriptionPurchaseBinding.bind(v)
        return v
    }

    // The subscribe button's listener closes the sheet through this, once the plan is handed over.
    fun dismissSheet() = dismiss()

    interface DaysSelectionListener {
        fun onDaysSelected(days: Int?)
    }
}
