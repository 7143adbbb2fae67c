// Not compiled (kept out of sources.list): the branches of ActionCallbacks.invoke() for kinds 0
// to 3, 5, 7, 8 and any other kind, moved here unchanged. Kinds 0, 1, 3, 7, 8 and the last are
// Stripe payment sheet internals merged into the class by the minifier (the Bacs mandate and
// embedded manage screens, the address form's fields, the card-details edit, the payment relay,
// the sheet's buy button state); kind 2 is the text input handler of the same sheets. Kind 5 is a
// date picker's result for ProfileFragment, which picks the birth date through its own
// BirthDatePickerDialog: its `calendar` and `birthdayInput` exist nowhere.
package app.ui2

import address.AutocompleteAddressType
import androidx.activity.OnBackPressedCallback
import app.ui.lambdas2.EditCardDetailsParams
import app.ui.lambdas2.TextInputHandler
import com.miroza.android.login.fragments.ProfileFragment
import com.stripe.android.PaymentRelayStarter
import com.stripe.android.paymentelement.embedded.manage.ManageActivity
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationActivity
import com.stripe.android.uicore.elements.IdentifierSpec
import host.StarterHost
import java.text.DateFormat
import java.util.TimeZone
import model.CardDetailsSelection
import payment.ButtonState
import places.AddressTypeActions
import ui.elements.callbacks.FieldIcon
import ui.elements.callbacks.SearchableFieldConfig
import ui.elements.callbacks.TextController
import ui.elements.callbacks.TextElement
import ui.elements.callbacks.TextFieldState

        /**
         * Kind 2 turns the text passed in age into a text-changed event for the handler held in
         * target.
         */
        2 -> {
            // The bare cast smart-casts age to String for the next line; a null or non-String
            // value throws here.
            age as String
            val event = TextInputHandler.Event.TextChanged(age)
            (target as TextInputHandler).onEvent(event)
            return Unit
        }
        /**
         * Kind 3 writes the card details selection into the params' selection state.
         */
        3 -> {
            // The nullable cast lets a null selection through, which then clears the state's
            // value.
            age as CardDetailsSelection?
            (target as EditCardDetailsParams).selection.value = age
            return Unit
        }
        /**
         * Kind 1 refreshes the address fields for the country code in age, or uses the default
         * list when age is null. It returns the fields it touched; for example, a code with no
         * entry in byCountry returns an empty list.
         */
        1 -> {
            age as String?
            target as com.stripe.android.uicore.elements.a_2

            // A null country skips this call and uses the default field list below.
            if (age != null) {
                // The country is handed on through target before the field list is looked up.
                target.j.c.i.s(age)
            }

            val controller = target.l
            // An unknown country or missing defaults gives an empty list, so the loop does nothing
            // and an empty list is returned.
            val addressTypeFields: List<TextFieldState> = (if (age != null) {
                // Only the List type is checked at run time, not the element type; a value that is
                // not a list throws.
                controller.byCountry[age] as List<TextFieldState>?
            } else {
                controller.defaultFields
            }) ?: emptyList()

            // Each field is visited once, and target's address type and places flag are read again
            // on every pass.
            addressTypeFields.forEach {
                val addressType = target.c
                val isPlacesAvailable = target.d
                // Only the field with identifier B gets its trailing icon recomputed.
                if (it.identifier == IdentifierSpec.B) {
                    // Each safe cast gives null on a mismatch, so a field that is not a text
                    // element with a searchable config keeps its icon unchanged.
                    val config = ((it as? TextElement)?.controller as? TextController)?.config as? SearchableFieldConfig
                    if (config != null) {
                        // The search icon is only offered where address autocomplete is supported
                        val icon = if ((addressType as? AutocompleteAddressType)?.supportsAutocomplete(age, isPlacesAvailable) == true) {
                            // The search drawable is paired with its content description, so
                            // screen readers can announce the icon.
                            FieldIcon.Trailing(
                                com.stripe.android.uicore.R.drawable.stripe_ic_search,
                                com.stripe.android.uicore.R.string.stripe_address_search_content_description,
                                true,
                                AddressTypeActions(addressType, 2)
                            )
                        } else {
                            null
                        }
                        // Writing null clears an icon left from an earlier country.
                        config.trailingIcon.value = icon
                    }
                }
                // Values are applied to every field, whether or not it is the searchable one.
                it.applyValues(target.b)
            }
            // The field list is the result, so callers receive the fields just updated.
            return addressTypeFields
        }
        /**
         * Kind 0 handles back on the mandate screen. The callback in age is only cast, never used,
         * and a fixed value is sent through the activity's x().f.
         */
        0 -> {
            age as OnBackPressedCallback
            (target as BacsMandateConfirmationActivity).x()
                .f(com.stripe.android.paymentsheet.paymentdatacollection.bacs.h_2.a_2.a)
            return Unit
        }
        /**
         * Kind 5 stores the picked date, given in epoch millis, in the fragment's calendar and
         * shows it in the birthday field.
         */
        5 -> {
            age as Long?
            val fragment = target as ProfileFragment
            // A null date throws here before the calendar changes.
            fragment.calendar.timeInMillis = age!!
            // MEDIUM gives the locale's medium-length date, such as an abbreviated month with day
            // and year.
            val dateTimeFormatter: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
            // UTC formatting keeps the day unchanged when the picked millis are midnight UTC; a
            // local zone west of UTC would show the previous day.
            dateTimeFormatter.timeZone = TimeZone.getTimeZone("UTC")

            // The calendar was set just above, so the text matches the millis in age.
            val format = dateTimeFormatter.format(fragment.calendar.time)
            val binding = fragment.binding
            // With no binding, as after the view is destroyed, both the text and the focus steps
            // are skipped.
            binding?.birthdayInput?.editText?.setText(format)
            // The binding is read again instead of reusing the earlier value, so this step checks
            // it on its own.
            val currentBinding = fragment.binding
            if(currentBinding != null) {
                val t = currentBinding.birthdayInput?.editText
                if(t != null) {
                    // Focus is cleared only after the text is set, so the field ends up showing
                    // the formatted date without keeping focus.
                    t.clearFocus()
                }
            }
            return Unit
        }
        /**
         * Kind 7 handles back on the manage screen; the callback in age is only cast.
         */
        7 -> {
            age as OnBackPressedCallback
            val activity = target as ManageActivity
            // The cast throws if the value returned there is not of that type.
            val isPaymentMethodSelected =
                (activity.z().c.b.invoke() as com.stripe.android.paymentelement.embedded.manage.g_2.b_2).h()
            // The event is sent only when h() reports false; otherwise back does nothing here.
            if(!isPaymentMethodSelected) {
                activity.z().a(com.stripe.android.paymentelement.embedded.manage.g_2.a_2.a_3.a)
            }
            return Unit
        }
        /**
         * Kind 8 builds a relay starter from the host in age; target is cast only to check its
         * type.
         */
        8 -> {
            age as StarterHost
            target as com.stripe.android.a_2
            return PaymentRelayStarter.a_2(age)
        }
        else -> {
            // age may be null, and a null state comes back as null on either path.
            age as ButtonState?

            return if (
                with(target as com.stripe.android.paymentsheet.p_2) {
                    // The button state passes through only on this sheet screen; elsewhere the
                    // result is null.
                    Y == com.stripe.android.paymentsheet.p_2.a_2.SheetBottomBuy
                }
            ) {
                age
            } else {
                null
            }
        }
