// Stand-in for the emoji library's text watcher; with no emoji data to apply, it leaves the text as typed.
package textedit;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class TextWatcherImpl implements TextWatcher {
    public TextWatcherImpl(EditText editText) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
