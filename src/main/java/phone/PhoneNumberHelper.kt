/*
 * Numbers without a leading + only lose their non-digits, with no trunk handling. For numbers with
 * a +, the calling code comes from the SIM's region or else from the leading digits.
 */
package phone

import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * Cleans a typed phone number: keeps the digits and a leading +, and drops the national trunk
 * prefix typed after the country code ("+64 021 …" becomes "+6421…").
 */
class PhoneNumberHelper {

    fun trimPhoneNumber(text: String, simCountryIso: String?): String {
        val trimmed = text.trim()
        val digits = trimmed.filter { it.isDigit() }
        if (!trimmed.startsWith("+")) {
            return digits
        }
        val util = PhoneNumberUtil.getInstance()
        // A null or unknown SIM region gives 0, so the code is worked out from the digits instead.
        val callingCode = util.getCountryCodeForRegion(simCountryIso?.uppercase()).takeIf { it != 0 }
            ?: util.extractCountryCode(digits)
        val prefix = callingCode?.toString()
        // A typed code that differs from the SIM's skips trunk removal: SIM "nz" with "+61 0412"
        // gives "+610412".
        if (prefix != null && digits.startsWith(prefix)) {
            val national = digits.substring(prefix.length)
            val trunk = util.getNddPrefixForRegion(util.getRegionCodeForCountryCode(callingCode), true)
            if (!trunk.isNullOrEmpty() && national.startsWith(trunk)) {
                return "+" + prefix + national.substring(trunk.length)
            }
        }
        return "+$digits"
    }

    fun normalize(text: String, simCountryIso: String?): String = trimPhoneNumber(text, simCountryIso)

    /**
     * Tries one, two, then three leading digits and keeps the first that maps to a geographic
     * region; for example, "1…" matches 1 at once.
     */
    private fun PhoneNumberUtil.extractCountryCode(digits: String): Int? =
        (1..3).asSequence()
            .filter { it <= digits.length }
            .map { digits.substring(0, it).toInt() }
            .firstOrNull { getRegionCodeForCountryCode(it) != PhoneNumberUtil.REGION_CODE_FOR_NON_GEO_ENTITY && getRegionCodeForCountryCode(it) != "ZZ" }
}
