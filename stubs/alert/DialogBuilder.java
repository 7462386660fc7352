// Stand-in for the UI library's alert dialog parameters, which the dialog is built from.
package alert;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

/**
 * Holds the values only; the library's params also apply them to the controller, and this stub has
 * no such step.
 */
public final class DialogBuilder {
    public final Context context;
    public final LayoutInflater inflater;
    public View customTitleView;
    public CharSequence title;
    public Drawable icon;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public ListAdapter items;
    public boolean isSingleChoice;
    public int checkedItem = -1;
    public DialogInterface.OnClickListener itemClickListener;
    public DialogInterface.OnKeyListener keyListener;

    public DialogBuilder(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
}
