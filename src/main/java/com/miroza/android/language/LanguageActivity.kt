/*
 * Lets the user pick the app's display language and applies it as the per-app locale. onCreate
 * inflates the layout by hand, checks that every needed child view is there, and wraps the radio
 * buttons, group and save button in a LanguageBinding. It then moves any language stored in the
 * old preferences file into AppCompatDelegate and ticks the radio button for the first current
 * locale. Each button's click handling goes to its own listener class. Back presses reopen the
 * map, and each resume logs the screen name to analytics and crash reports.
 */
package com.miroza.android.language

import app.resources.LayoutIds
import app.resources.ResourceIds

import app.ui.binding.LanguageBinding

import app.analytics.AnalyticsTracker
import analytics.AnalyticsEvent

import app.callbacks.ObjectClickListener

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RadioGroup

import androidx.appcompat.widget.Toolbar

import com.miroza.android.map.MapActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import androidx.activity.OnBackPressedCallback

import listeners.EnglishClickListener
import listeners.MaoriClickListener
import listeners.FrenchClickListener
import listeners.SpanishClickListener
import listeners.SamoanClickListener
import listeners.HindiClickListener
import listeners.ChineseClickListener

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import androidx.core.os.LocaleListCompat

import androidx.viewbinding.ViewBindings

class LanguageActivity : AppCompatActivity() {

    /**
     * Starts MapActivity with CLEAR_TOP, so any activities above an existing MapActivity in the
     * task are dropped, then finishes this screen. The back callback uses it.
     */
    private fun openMap() {
        val intent = Intent(this, MapActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    /**
     * Stays null until onCreate builds it, which is why later reads use safe calls.
     */
    var binding: LanguageBinding? = null
    /**
     * Set in onCreate before the migration block logs through it; reading it earlier throws.
     */
    lateinit var analytics: AnalyticsTracker

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root takes no layout params from a container.
        val view = layoutInflater.inflate(LayoutIds.settings_activity, null, false)

        // Every required child view has to be present in the inflated layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup either returns the view or throws through missingView with the resource
        // name, so a missing view fails at once instead of later as a null.
        val chinese = ViewBindings.findChildViewById<MaterialRadioButton>(view, ResourceIds.languageChinese)
            ?: missingView(ResourceIds.languageChinese)
        val english = ViewBindings.findChildViewById<MaterialRadioButton>(view, ResourceIds.languageEnglish)
            ?: missingView(ResourceIds.languageEnglish)
        val french = ViewBindings.findChildViewById<MaterialRadioButton>(view, ResourceIds.languageFrench)
            ?: missingView(ResourceIds.languageFrench)
        val hindi = ViewBindings.findChildViewById<MaterialRadioButton>(view, ResourceIds.languageHindi)
            ?: missingView(ResourceIds.languageHindi)
        val maori = ViewBindings.findChildViewById<MaterialRadioButton>(view, ResourceIds.languageMaori)
            ?: missingView(ResourceIds.languageMaori)
        val samoan = ViewBindings.findChildViewById<MaterialRadioButton>(view, ResourceIds.languageSamoan)
            ?: missingView(ResourceIds.languageSamoan)
        val spanish = ViewBindings.findChildViewById<MaterialRadioButton>(view, ResourceIds.languageSpanish)
            ?: missingView(ResourceIds.languageSpanish)
        val languages = ViewBindings.findChildViewById<RadioGroup>(view, ResourceIds.languages)
            ?: missingView(ResourceIds.languages)
        // The toolbar and its title are only checked for presence; neither goes into the binding.
        ViewBindings.findChildViewById<Toolbar>(view, ResourceIds.mapToolbar)
            ?: missingView(ResourceIds.mapToolbar)
        val saveButton = ViewBindings.findChildViewById<MaterialButton>(view, ResourceIds.saveButton)
            ?: missingView(ResourceIds.saveButton)
        ViewBindings.findChildViewById<MaterialTextView>(view, ResourceIds.toolbarTitle)
            ?: missingView(ResourceIds.toolbarTitle)

        // The cast requires the layout's root to be a LinearLayout; any other root throws
        // ClassCastException.
        val root = view as LinearLayout
        binding = LanguageBinding(root, chinese, english, french, hindi, maori, samoan, spanish, languages, saveButton)
        setContentView(root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The save button gets an ObjectClickListener built from this activity and the value 7.
        binding?.saveButton?.setOnClickListener(ObjectClickListener(this, 7))
        analytics = AnalyticsTracker(this)
        // Migrate a language chosen in older app versions to the per-app locale setting
        val legacySharedPreferences = getSharedPreferences("${this.packageName}_preferences", Context.MODE_PRIVATE)
        // A stored "sys" counts as no override, so it is not migrated.
        var legacyOverrideLanguage: String? = legacySharedPreferences.getString("app_language", null)
        if (legacyOverrideLanguage == "sys") legacyOverrideLanguage = null
        if (legacyOverrideLanguage != null && legacyOverrideLanguage != "sys") {
            // Any language other than English gets English added as a fallback: "fr" becomes
            // "fr,en", while "en" stays "en".
            val localeListToUse = if (legacyOverrideLanguage != "en") {
                "$legacyOverrideLanguage,en"
            } else {
                legacyOverrideLanguage
            }
            val newLocaleList = LocaleListCompat.forLanguageTags(localeListToUse)
            AppCompatDelegate.setApplicationLocales(newLocaleList)
            // Clears the whole preferences file, so the next onCreate finds no app_language and
            // skips the migration.
            getSharedPreferences("${this.packageName}_preferences", Context.MODE_PRIVATE).edit().clear().apply()
            analytics.logEvent(AnalyticsEvent("migrated_app_language"))
        }

        // Read after the migration, so a locale just moved in is already reflected here.
        val appLocales = AppCompatDelegate.getApplicationLocales()
        val localeList = appLocales
        if (!localeList.isEmpty()) {
            // Only the first locale's language code picks the button, so "fr,en" selects French. A
            // code not listed here leaves the group's check as it is.
            when (localeList.get(0)?.language) {
                "en" -> binding?.english?.id?.let { binding?.languages?.check(it) }
                "mi" -> binding?.maori?.id?.let { binding?.languages?.check(it) }
                "es" -> binding?.spanish?.id?.let { binding?.languages?.check(it) }
                "fr" -> binding?.french?.id?.let { binding?.languages?.check(it) }
                "sm" -> binding?.samoan?.id?.let { binding?.languages?.check(it) }
                "hi" -> binding?.hindi?.id?.let { binding?.languages?.check(it) }
                "zh" -> binding?.chinese?.id?.let { binding?.languages?.check(it) }
            }
        } else {
            // An empty list means the app follows the system language, so no button is selected.
            binding?.languages?.clearCheck()
        }

        binding?.english?.setOnClickListener(EnglishClickListener())

        binding?.maori?.setOnClickListener(MaoriClickListener())

        // FrenchClickListener is the only one built with the activity; the others take no
        // arguments.
        binding?.french?.setOnClickListener(FrenchClickListener(this))

        binding?.spanish?.setOnClickListener(SpanishClickListener())

        binding?.samoan?.setOnClickListener(SamoanClickListener())

        binding?.hindi?.setOnClickListener(HindiClickListener())

        binding?.chinese?.setOnClickListener(ChineseClickListener())

        // The callback is registered enabled and tied to this activity's lifecycle, so back opens
        // the map instead of only popping this screen.
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                openMap()
            }
        })
    }


    companion object {
        fun setAppLanguage(language: String) {
            // The string can hold several comma-separated tags, for example "mi,en", which become
            // an ordered locale list.
            val newLocaleList = LocaleListCompat.forLanguageTags(language)
            AppCompatDelegate.setApplicationLocales(newLocaleList)
        }
    }

    /**
     * Logs the screen on every resume, not just on first creation.
     */
    public override fun onResume() {
        super.onResume()
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val crashlytics = FirebaseCrashlytics.getInstance()
        val className = LanguageActivity::class.java.name
        // For "com.miroza.android.language.LanguageActivity", everything before the last dot
        // becomes "S", giving "S.LanguageActivity" and then "S_LanguageActivity", which is 18
        // characters and so not shortened.
        val lastDot = className.lastIndexOf('.')
        // The package prefix is replaced by "S", dots become underscores, limited to 35 characters
        val screenName = (if (lastDot != -1) className.replaceRange(0, lastDot, "S") else className)
            .replace('.', '_')
            .take(35)
        // The same name serves as the event name, the user property and the Crashlytics key, and
        // the event has no parameters.
        firebaseAnalytics.logEvent(screenName, Bundle())
        firebaseAnalytics.setUserProperty("last_screen", screenName)
        crashlytics.setCustomKey("last_screen", screenName)
    }
}
