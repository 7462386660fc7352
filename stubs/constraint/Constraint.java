// Stand-in for ConstraintLayout's ConstraintSet.Constraint: what one view's Constraint tag holds.
package constraint;

import android.view.View;

import java.util.HashMap;

public class Constraint {
    public int viewId = View.NO_ID;
    public final Layout layout = new Layout();
    public final TagAttributes transform = new TagAttributes();
    public final TagAttributes motion = new TagAttributes();
    public final TagAttributes propertySet = new TagAttributes();
    // custom attribute name -> value as written
    public final HashMap<String, String> customAttributes = new HashMap<>();
}
