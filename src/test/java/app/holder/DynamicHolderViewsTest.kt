/*
 * These Robolectric tests cover DynamicHolder in view-related roles. One parses a constraint-set
 * XML into a SparseArray keyed by the set id, and another applies window insets to a bottom
 * sheet's padding, margins and behavior fields. The last two build a shared-preferences store from
 * whatever config the provider gives at call time, and attach a text watcher and a shared editable
 * factory to each EditText. XML input is written as text and read through a pull parser wrapper.
 */
package app.holder

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.content.res.XmlResourceParser
import android.util.SparseArray
import android.util.Xml
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.EditText
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import constraint.ConstraintSet
import contexts.ContextHolder
import insets.InsetsCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.xmlpull.v1.XmlPullParser
import spacing.Spacing
import storage.Config
import storage.Impl
import support.BehaviorHolder
import textedit.EditableFactory
import java.io.StringReader

@RunWith(RobolectricTestRunner::class)
class DynamicHolderViewsTest {
    private val app: Context = RuntimeEnvironment.getApplication()

    // a text parser as the XmlResourceParser that compiled XML would give
    private class Parser(private val p: XmlPullParser) : XmlResourceParser, XmlPullParser by p,
        android.util.AttributeSet by Xml.asAttributeSet(p) {
        // Both delegated interfaces declare these attribute and position methods, and Kotlin
        // requires an explicit override for such a clash, so each one routes to the pull parser's
        // current tag.
        override fun close() {}
        override fun getAttributeCount() = p.attributeCount
        override fun getAttributeName(i: Int): String = p.getAttributeName(i)
        override fun getAttributeValue(i: Int): String = p.getAttributeValue(i)
        override fun getAttributeValue(ns: String?, name: String?): String? = p.getAttributeValue(ns, name)
        override fun getAttributeNamespace(i: Int): String = p.getAttributeNamespace(i)
        override fun getPositionDescription(): String = p.positionDescription
    }

    /**
     * setId becomes the root's android:id, and body is placed inside the root tag.
     */
    private fun parse(setId: String, body: String = ""): SparseArray<ConstraintSet> {
        val p = Xml.newPullParser()
        p.setInput(StringReader("""<ConstraintSet xmlns:android="http://schemas.android.com/apk/res/android"
            xmlns:app="http://schemas.android.com/apk/res-auto" android:id="$setId">$body</ConstraintSet>"""))
        // nextTag moves onto the root start tag, where parseConstraintSet expects to begin
        // reading.
        p.nextTag()
        val sets = SparseArray<ConstraintSet>()
        // Parsed sets are stored in the SparseArray given as the holder's first argument.
        DynamicHolder(sets, 0, null).parseConstraintSet(app, Parser(p))
        return sets
    }

    @Test
    fun parseConstraintSetKeepsEachConstraintByViewId() {
        val sets = parse("@+id/rl_container", """<Constraint android:id="@7">
            <Layout android:layout_width="10dp"/><Transform android:rotation="45"/>
            <Motion app:pathMotionArc="flip"/><PropertySet android:alpha="0.5"/>
            <CustomAttribute app:attributeName="textColor" app:customColorValue="#f00"/>
            </Constraint><Constraint android:id="@+id/tv_version"/>""")
        val set = sets.get(ai.privetra.freed.R.id.rl_container)
        // A "@+id/" name resolves through the app's resource ids, while "@7" gives the literal id
        // 7.
        assertEquals(setOf(7, ai.privetra.freed.R.id.tv_version), set.constraints.keys)
        val c = set.constraints[7]!!
        // Each child tag's attributes are kept as raw strings under the attribute name, without
        // its namespace.
        assertEquals("10dp", c.layout.values["layout_width"])
        assertEquals("45", c.transform.values["rotation"])
        assertEquals("flip", c.motion.values["pathMotionArc"])
        assertEquals("0.5", c.propertySet.values["alpha"])
        // A custom attribute maps attributeName to the value given in customColorValue.
        assertEquals(mapOf("textColor" to "#f00"), c.customAttributes)
    }

    @Test
    fun parseConstraintSetIdBranches() {
        // An unknown id name gives key 0, "@12" gives 12 and a value without "@" gives -1, while
        // "@abc" fails to parse as a number.
        assertEquals(0, parse("@+id/no_such_id").keyAt(0))
        assertEquals(12, parse("@12").keyAt(0))
        assertEquals(-1, parse("x").keyAt(0))
        try { parse("@abc"); throw AssertionError() } catch (e: NumberFormatException) {}
        // A Transform tag placed directly in the set, outside any Constraint, is rejected with
        // this message.
        try { parse("@1", "<Transform/>"); throw AssertionError() } catch (e: RuntimeException) {
            assertEquals("XML parser error must be within a Constraint 2", e.message)
        }
    }

    /**
     * The helper lays out a 100 by 1000 parent around a 100 by 200 sheet that starts with padding
     * 8, 0, 4, 16, and then applies the same insets twice.
     */
    private fun sheetInsets(context: Context, rtl: Boolean): Pair<View, BottomSheetBehavior<View>> {
        val parent = FrameLayout(context)
        val sheet = View(context)
        if (rtl) parent.layoutDirection = View.LAYOUT_DIRECTION_RTL
        parent.addView(sheet, FrameLayout.LayoutParams(100, 200))
        parent.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 100, 1000)
        sheet.setPadding(8, 0, 4, 16)
        val behavior = BottomSheetBehavior<View>().apply {
            // A peek height of 100 is compared later with the gesture inset of 120.
            this.sheet = sheet; peekHeight = 100; o = true; p = true; q = true; s = true; u = true
        }
        val holder = DynamicHolder(Spacing(sheet), 0, BehaviorHolder(behavior, true))
        val insets = InsetsCompat(WindowInsets.Builder()
            .setInsets(WindowInsets.Type.systemBars(), android.graphics.Insets.of(24, 30, 10, 48))
            .setInsets(WindowInsets.Type.mandatorySystemGestures(), android.graphics.Insets.of(0, 0, 0, 120))
            .build())
        // The insets come back as the same object, not consumed.
        assertSame(insets, holder.applyWindowInsets(sheet, insets))
        // The second call must not add the insets again, because padding is computed from the
        // initial padding.
        holder.applyWindowInsets(sheet, insets)
        return sheet to behavior
    }

    @Test
    fun applyWindowInsetsPadsFromInitialPaddingAndMovesSheet() {
        val rtlApp = object : ContextWrapper(app) {
            // This context sets FLAG_SUPPORTS_RTL, without which the RTL layout direction would
            // not take effect.
            override fun getApplicationInfo() = ApplicationInfo(app.applicationInfo).apply {
                flags = flags or ApplicationInfo.FLAG_SUPPORTS_RTL
            }
        }
        for ((context, rtl) in listOf(app to false, rtlApp to true)) {
            val (sheet, behavior) = sheetInsets(context, rtl)
            assertEquals(rtl, sheet.layoutDirection == View.LAYOUT_DIRECTION_RTL)
            // left/right keep their sides in both directions; bottom 16 + 48 each time
            assertEquals(listOf(32, 14, 64), listOf(sheet.paddingLeft, sheet.paddingRight, sheet.paddingBottom))
            val lp = sheet.layoutParams as ViewGroup.MarginLayoutParams
            // The left and top system-bar insets also become margins, 24 and 30, while the right
            // margin stays 0.
            assertEquals(listOf(24, 30, 0), listOf(lp.leftMargin, lp.topMargin, lp.rightMargin))
            // The behavior records the top inset 30, the bottom inset 48 and the bottom gesture
            // inset 120.
            assertEquals(listOf(30, 48, 120), listOf(behavior.w, behavior.v, behavior.m))
            // collapsed: 1000 - max(peek 100, gesture 120) - bottom inset 48
            assertEquals(832, sheet.top)
        }
    }

    @Test
    fun getBuildsStoreFromCurrentConfig() {
        var name = "first"
        // The provider is read on every get, so changing name affects the next store that is
        // built.
        val holder = DynamicHolder(storage.Provider { Config(name) }, 0, ContextHolder(app))
        val first = holder.get() as Impl
        name = "second"
        val second = holder.get() as Impl
        // Preferences fetched under the same name are the same object, so each store is backed by
        // the file named by the config current at its get.
        assertSame(app.getSharedPreferences("first", 0), first.preferences)
        assertSame(app.getSharedPreferences("second", 0), second.preferences)
    }

    @Test
    fun editTextGetsWatcherAndSharedFactory() {
        val edits = listOf(EditText(app), EditText(app))
        // Constructing a holder for an EditText is what wires it.
        val holders = edits.map { DynamicHolder(it) }
        val field = android.widget.TextView::class.java.getDeclaredField("mEditableFactory")
        field.isAccessible = true
        for ((edit, holder) in edits.zip(holders)) {
            // Every EditText gets the one shared factory instance.
            assertSame(EditableFactory.instance, field.get(edit))
            // Each edit's only watcher is its own holder's primary.
            assertEquals(listOf(holder.primary), shadowOf(edit).watchers)
        }
        // The watcher class is looked up by name as the platform's nested DynamicLayout
        // ChangeWatcher.
        assertEquals("android.text.DynamicLayout\$ChangeWatcher", EditableFactory.watcherClass.name)
    }
}
