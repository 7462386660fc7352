// Stand-in for a view library's command run on a view (a click-like action).
package viewcommand;

import android.view.View;

public interface ViewCommand {
    boolean onClick(View v);
}
