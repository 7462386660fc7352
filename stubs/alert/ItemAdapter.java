// Stand-in for the UI library's adapter of an alert dialog's checkable items.
package alert;

import android.content.Context;
import android.widget.ArrayAdapter;

public final class ItemAdapter extends ArrayAdapter<CharSequence> {
    public ItemAdapter(Context context, int resource, int textViewResourceId, CharSequence[] items) {
        // A null array gives an empty adapter here, whereas ArrayAdapter itself throws a
        // NullPointerException for null.
        super(context, resource, textViewResourceId, items == null ? new CharSequence[0] : items);
    }
}
