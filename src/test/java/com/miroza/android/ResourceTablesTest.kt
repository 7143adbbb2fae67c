/*
 * Checks the numeric resource id tables against the built resources through Robolectric, plus one
 * formatted string.
 */
package com.miroza.android

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.ids.ColorRes
import app.ids.DrawableRes
import app.ids.IdRes
import app.ids.StripeResourceIds
import app.resources.ColorIds
import app.resources.FontResources
import app.resources.LayoutIds
import app.resources.MenuIds
import app.resources.StringIds
import app.resources.StringResourceIds
import app.resources.StyleIds
import app.resources.XmlIds
import app.resources2.DrawableIds
import app.stripe.res.StripeIconIds
import app.stripe.res.StripeStringIds
import app.stripe.res.StripeTransitionIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Modifier

/** The code reads resources through fixed numeric ids; each must name its resource in the build. */
@RunWith(RobolectricTestRunner::class)
class ResourceTablesTest {
    private val resources = ApplicationProvider.getApplicationContext<Application>().resources

    @Test
    fun everyFixedIdNamesItsResource() {
        val tables = listOf(
            StringResourceIds::class.java, StringIds::class.java, ColorIds::class.java, StyleIds::class.java,
            XmlIds::class.java, FontResources::class.java, LayoutIds::class.java, MenuIds::class.java, DrawableIds::class.java,
            app.resources.DrawableRes::class.java, ColorRes::class.java, DrawableRes::class.java, IdRes::class.java,
            StripeResourceIds::class.java, StripeIconIds::class.java, StripeStringIds::class.java,
            StripeTransitionIds::class.java,
        )
        for (table in tables) {
            // Only static Int fields count as ids; anything else the class declares is skipped.
            for (field in table.declaredFields.filter { Modifier.isStatic(it.modifiers) && it.type == Int::class.java }) {
                // An id with no resource makes getResourceEntryName throw, which fails the test at
                // that field.
                val name = resources.getResourceEntryName(field.getInt(null))
                // Entry names may contain dots, which field names cannot, so dots become
                // underscores: an entry Theme.App must sit in a field named Theme_App. The message
                // names the table and the field that failed.
                assertEquals("${table.simpleName}.${field.name}", field.name, name.replace('.', '_'))
            }
        }
    }

    @Test
    fun stringsWithArgumentsFormatThem() {
        // The string must place its argument in the text: "12 min" yields "Ride duration 12 min".
        assertEquals("Ride duration 12 min", resources.getString(StringResourceIds.ride_duration, "12 min"))
    }
}
