// Stand-in for ConstraintLayout's Transform/Motion/PropertySet blocks: the attributes of their tag.
package constraint;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

public class TagAttributes {
    // attribute name -> value as written; a later tag of the same kind adds to and overrides these
    public final HashMap<String, String> values = new HashMap<>();

    public void load(Context context, AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            values.put(attrs.getAttributeName(i), attrs.getAttributeValue(i));
        }
    }
}
