// Stand-in for the UI library's alert dialog: appcompat's AlertDialog lays out what the
// controller holds when the dialog is first shown.
package alert;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

public class AlertDialog extends androidx.appcompat.app.AlertDialog {
    public final AlertController controller;

    public AlertDialog(Context context, int theme) {
        super(context, resolveTheme(context, theme));
        controller = new AlertController(getContext(), this);
    }

    /** A theme id is kept as it is; 0 (or an attribute) gives the theme's alertDialogTheme. */
    public static int resolveTheme(Context context, int theme) {
        if (((theme >>> 24) & 0xFF) >= 1) return theme;
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.alertDialogTheme, value, true);
        return value.resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AlertController c = controller;
        if (c.customTitleView != null) {
            setCustomTitle(c.customTitleView);
        } else {
            setTitle(c.title);
            setIcon(c.icon);
        }
        setMessage(c.message);
        if (c.listView != null) {
            c.listView.setAdapter(c.listAdapter);
            if (c.checkedItem > -1) c.listView.setItemChecked(c.checkedItem, true);
            setView(c.listView);
        }
        super.onCreate(savedInstanceState);
    }
}
