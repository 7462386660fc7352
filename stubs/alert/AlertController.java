// Stand-in for the UI library's alert controller: what the dialog shows, and the list layouts of
// its theme.
package alert;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.R;

public final class AlertController {
    public final AlertDialog dialog;
    public View customTitleView;
    public CharSequence title;
    public TextView titleView;
    public Drawable icon;
    public ImageView iconView;
    public CharSequence message;
    public TextView messageView;
    public final int layout;
    public final int singleChoiceLayout;
    public final int multiChoiceLayout;
    public ListAdapter listAdapter;
    public int checkedItem = -1;
    public ListView listView;

    AlertController(Context context, AlertDialog dialog) {
        this.dialog = dialog;
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.AlertDialog, R.attr.alertDialogStyle, 0);
        layout = a.getResourceId(R.styleable.AlertDialog_listLayout, 0);
        singleChoiceLayout = a.getResourceId(R.styleable.AlertDialog_singleChoiceItemLayout, 0);
        multiChoiceLayout = a.getResourceId(R.styleable.AlertDialog_multiChoiceItemLayout, 0);
        a.recycle();
    }

    /**
     * Forwards the button to the dialog, so appcompat's own controller keeps it; the library's
     * controller stores the text and listener itself.
     */
    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setButton(which, text, listener);
    }
}
