/*
 * Exercises the other constructors of ServiceFactory, each of which gives one object a different
 * role, told apart by its kind, value and position fields. With a Context it holds an
 * alert.DialogBuilder and builds a dialog from it. With (3, char[]) it is a growable char buffer
 * that hands its array to buffers.BufferPool. With a BottomSheetBehavior it handles a click, with
 * a list and an index it answers hasNext, and with (2, R.Attribute[]) it holds the array.
 */
package app.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import buffers.BufferPool;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceFactoryHelpersTest {
    @Test
    public void kind9BuildsTheDialogItsBuilderHeld() {
        // The application is wrapped in an AppCompat theme so that the AppCompat dialog and the
        // theme attributes it reads can resolve.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light);
        ServiceFactory factory = new ServiceFactory(context);
        alert.DialogBuilder b = (alert.DialogBuilder) factory.value;
        // seen[0], seen[1] and seen[2] record the positive button's which, the clicked item's
        // position and the key code; lambdas may change an array's contents but not a local
        // variable.
        int[] seen = {0, 0, 0};
        b.title = "T";
        b.message = "M";
        b.positiveText = "Yes";
        b.positiveListener = (d, which) -> seen[0] = which;
        b.negativeText = "No";
        b.items = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new String[] {"a", "b"});
        b.isSingleChoice = true;
        b.itemClickListener = (d, which) -> seen[1] = which;
        // The key listener stores the code and reports the key as handled whenever the code is
        // positive.
        b.keyListener = (d, code, event) -> (seen[2] = code) > 0;
        alert.AlertDialog dialog = factory.buildDialog();
        // show() runs onCreate, where the dialog applies what its controller holds, so the views
        // looked up below exist only after this call.
        dialog.show();
        assertEquals("T", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("M", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        ListView list = dialog.controller.listView;
        assertEquals(ListView.CHOICE_MODE_SINGLE, list.getChoiceMode());
        assertEquals(2, list.getAdapter().getCount());
        // This clicks position 1 with id 1, and the builder's item listener must then receive
        // position 1.
        list.performItemClick(null, 1, 1);
        assertEquals(1, seen[1]);
        // buildDialog must leave the dialog closable by a touch outside it.
        assertTrue(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals(KeyEvent.KEYCODE_A, seen[2]);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A button click posts its message to the main looper, so the looper is idled before the
        // listener's effect is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_POSITIVE, seen[0]);
    }

    @Test
    public void kind3BufferGrowsAndIsPooledUnderTheLimit() {
        // Arrays.copyOf pads the ten digits with two '\0' chars, giving a 12-char array.
        ServiceFactory buffer = new ServiceFactory(3, Arrays.copyOf("0123456789".toCharArray(), 12));
        // position counts the chars in use, so the two padding chars are free space.
        buffer.position = 10;
        buffer.append("abc"); // needs 13 of 12: grows to twice the count, 20
        assertEquals(20, ((char[]) buffer.value).length);
        assertEquals("0123456789abc", buffer.toString());
        // BufferPool's counters are static and shared by everything in the process, so the checks
        // work from the size already pooled.
        int pooled = BufferPool.cachedSize;
        buffer.releaseBuffer();
        assertSame(buffer.value, BufferPool.buffers.peekLast());
        assertEquals(pooled + 20, BufferPool.cachedSize);
        // This array would bring the pool to exactly maxSize (pooled + 20 + maxSize - pooled -
        // 20), and it is not taken, so a buffer is pooled only while the total stays below the
        // limit.
        new ServiceFactory(3, new char[BufferPool.maxSize - pooled - 20]).releaseBuffer();
        assertEquals(pooled + 20, BufferPool.cachedSize);
    }

    @Test
    public void clickHasNextAndHolders() {
        BottomSheetBehavior sheet = new BottomSheetBehavior();
        // 3 is BottomSheetBehavior.STATE_EXPANDED: onClick sets the sheet to that state and
        // reports the click as handled.
        assertTrue(new ServiceFactory(sheet, 3, 0).onClick(null));
        assertEquals(3, sheet.state);
        ArrayList<String> list = new ArrayList<>(Arrays.asList("a"));
        // hasNext compares the index with the list's size: a one-item list has a next at index 0
        // but not at index 1.
        assertTrue(new ServiceFactory(list, 0, 0).hasNext());
        assertFalse(new ServiceFactory(list, 1, 0).hasNext());
        // A null Owner fails at construction with a NullPointerException, not later when it is
        // used.
        assertThrows(NullPointerException.class, () -> new ServiceFactory((ownership.Owner) null, 0));
        R.Attribute[] attrs = {new R.Attribute()};
        // (2, attrs) keeps the array itself under kind 5, with 2 as its position.
        ServiceFactory holder = new ServiceFactory(2, attrs);
        assertEquals(5, holder.kind);
        assertSame(attrs, holder.value);
        assertEquals(2, holder.position);
    }
}
