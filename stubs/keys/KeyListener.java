// Stand-in for the UI library's key listener of an alert dialog.
package keys;

import android.content.DialogInterface;

public interface KeyListener extends DialogInterface.OnKeyListener {
}
