// Stand-in for ConstraintLayout's ConstraintSet: the constraints of one set, by view id.
package constraint;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

public class ConstraintSet {
    public final HashMap<Integer, Constraint> constraints = new HashMap<>();

    // A new Constraint for the tag's view id: "@+id/name" is looked up as an id resource and a
    // compiled reference ("@123") is taken as it is; without an id the view id is View.NO_ID.
    public static Constraint parseConstraint(Context context, AttributeSet attrs) {
        Constraint c = new Constraint();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (!"id".equals(attrs.getAttributeName(i))) {
                continue;
            }
            String value = attrs.getAttributeValue(i);
            int slash = value.indexOf('/');
            c.viewId = slash >= 0
                    ? context.getResources().getIdentifier(value.substring(slash + 1), "id", context.getPackageName())
                    : Integer.parseInt(value.substring(1));
        }
        return c;
    }
}
