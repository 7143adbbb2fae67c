/*
 * Maps one argument to a result chosen by caseIndex, which is fixed when the object is built, so a
 * single class can serve as many small callbacks. Each branch first casts the argument to the type
 * it expects. Several branches only act on the argument and return Unit. Others return a CVC hint
 * for a card brand, a Boolean as text, a state value, a screen check or a set of JSON element
 * descriptors. The map check at the end handles every index not listed.
 */
package app.adapters

import collections.Collections2
import com.stripe.android.model.CardBrand
import com.stripe.android.paymentsheet.state.CustomerState
import com.stripe.android.uicore.elements.IdentifierSpec
import com.stripe.android.uicore.elements.d_2
import app.support2.ConsumerUtils
import core.ResultHolder
import descriptors.DescriptorBuilder
import elements.JsonNullLambda
import forms.FormFieldValue
import handlers.JsonArrayLambda
import paymentsheet.ui.SavedPaymentMethodInteractor
import json.DeferredDescriptor
import json.JsonBuilder
import resources.StringResources
import screens.Screen
import semantics.SemanticsKeys
import semantics.SemanticsProperties
import semantics.SemanticsScope
import shared.JsonLiteralLambda
import shared.JsonObjectLambda

/**
 * Single-argument function whose behaviour is selected by [caseIndex].
 */
class CaseMappingFunction(val caseIndex: Int) : Function1<Any?, Any?> {
    /**
     * Every branch casts arg first, so a value of the wrong type for the chosen index throws
     * ClassCastException. Indices outside 0 to 14, negative ones included, fall through to the map
     * check at the end.
     */
    override fun invoke(arg: Any?): Any? = when (caseIndex) {
        0 -> {
            val block = arg as Function3<*, *, *, *>
            Unit
        }
        1 -> {
            // American Express gets its own CVC hint. Every other brand, including an unknown one,
            // gets the number hint.
            val cardBrand = arg as CardBrand
            if (cardBrand == CardBrand.AmericanExpress) {
                StringResources.stripe_cvc_amex_hint
            } else {
                StringResources.stripe_cvc_number_hint
            }
        }
        2 -> {
            val flag = arg as Boolean
            flag.toString()
        }
        3 -> {
            val state = arg as SavedPaymentMethodInteractor.InteractorState
            // Cases 3 and 12 do the same thing: both return the interactor state's value().
            state.value()
        }
        4 -> {
            val list = arg as List<*>
            // The picked element must be an IdentifierSpec, or the cast throws.
            Collections2.pickElement(list) as IdentifierSpec
        }
        5 -> {
            val json = arg as JsonBuilder
            json.c = true
            Unit
        }
        6 -> {
            val s = arg as String
            ConsumerUtils.toStaticResolvable(s)
        }
        7 -> {
            val element = arg as d_2
            element.d()
        }
        8 -> {
            val semanticsScope = arg as SemanticsScope
            val delegatedProperties = SemanticsProperties.delegatedProperties
            val markerKey = SemanticsKeys.markerKey
            val unit = Unit
            // The scope ends up with the marker key mapped to Unit, and Unit is also the result.
            // Case 9 does the same with the secondary key.
            semanticsScope.set(markerKey, unit)
            unit
        }
        9 -> {
            val semanticsScope = arg as SemanticsScope
            val delegatedProperties = SemanticsProperties.delegatedProperties
            val secondaryMarkerKey = SemanticsKeys.secondaryMarkerKey
            val unit = Unit
            semanticsScope.set(secondaryMarkerKey, unit)
            unit
        }
        10 -> {
            val screen = arg as Screen
            // This is true for Screen.Verify or any subtype of it, and false for every other
            // screen.
            screen is Screen.Verify
        }
        11 -> {
            val resultHolder = arg as ResultHolder
            Unit
        }
        12 -> {
            val state = arg as SavedPaymentMethodInteractor.InteractorState
            state.value()
        }
        13 -> {
            val builder = arg as DescriptorBuilder
            // This registers five elements, each wrapped in a DeferredDescriptor, in the order
            // JsonPrimitive, JsonNull, JsonLiteral, JsonObject, JsonArray.
            DescriptorBuilder.element(builder, "JsonPrimitive", DeferredDescriptor(JsonPrimitiveLambda(3)))
            DescriptorBuilder.element(builder, "JsonNull", DeferredDescriptor(JsonNullLambda(1)))
            DescriptorBuilder.element(builder, "JsonLiteral", DeferredDescriptor(JsonLiteralLambda(6)))
            DescriptorBuilder.element(builder, "JsonObject", DeferredDescriptor(JsonObjectLambda(6)))
            DescriptorBuilder.element(builder, "JsonArray", DeferredDescriptor(JsonArrayLambda(5)))
            Unit
        }
        14 -> {
            // A null state gives an empty list rather than null.
            val state = arg as CustomerState?
            state?.d ?: emptyList<Any?>()
        }
        else -> {
            // The map itself when every entry is complete, otherwise null
            val map = arg as Map<IdentifierSpec, FormFieldValue>
            // all returns true for an empty map, so an empty map comes back as is. Three values
            // with one of them incomplete give null.
            if (map.values.all { it.isComplete }) {
                map
            } else {
                null
            }
        }
    }

}
