// Stand-in for the emoji library's editable factory, shared by every edit text it is set on.
package textedit;

import android.text.Editable;

public class EditableFactory extends Editable.Factory {
    public static volatile EditableFactory instance;
    public static final Object lock = new Object();
    // the layout's span watcher class when it could be loaded; with no emoji spans to process
    // the editables are the platform's own
    public static Class<?> watcherClass;
}
