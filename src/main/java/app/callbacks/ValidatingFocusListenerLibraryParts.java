// Not compiled (kept out of sources.list): the default branch of
// ValidatingFocusListener.onFocusChange(), moved here unchanged. It is Stripe's ExpiryDateEditText
// showing its error on blur (it reads the class's package-private delegated-properties array and
// its private date-valid flag under obfuscated names), merged into the class by the minifier.
// Nothing in the build builds a ValidatingFocusListener with a kind other than 0.
package app.callbacks;

import com.stripe.android.view.ExpiryDateEditText;
import kotlin.reflect.KProperty;

            default:
                // This read is unused here.
                KProperty<Object>[] kPropertyArr = ExpiryDateEditText.O;
                /**
                 * Gaining focus goes straight to the final break, and nothing in this branch ever
                 * sets the error flag back to false.
                 */
                if (!hasFocus) {
                    // target is cast only on blur, so a target of the wrong type throws only when
                    // focus is lost.
                    ExpiryDateEditText expiryDateEditText = (ExpiryDateEditText) target;
                    // A null text counts like empty text and leaves the error untouched.
                    CharSequence text = expiryDateEditText.getText();
                    // The error shows only for non-empty text with K false; empty text never flags
                    // an error on blur.
                    if (text != null && text.length() != 0 && !expiryDateEditText.K) {
                        // The inner break and the outer one both leave the switch, so the flag is
                        // set at most once per blur.
                        expiryDateEditText.setShouldShowError(true);
                        break;
                    }
                }
                break;
