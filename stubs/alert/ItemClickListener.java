// Stand-in for the UI library's item click handler of an alert dialog's list: reports the item to
// the builder's listener and, unless the list is single choice, closes the dialog.
package alert;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final DialogBuilder builder;
    private final AlertController controller;

    public ItemClickListener(DialogBuilder builder, AlertController controller) {
        this.builder = builder;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        builder.itemClickListener.onClick(controller.dialog, position);
        if (!builder.isSingleChoice) controller.dialog.dismiss();
    }
}
