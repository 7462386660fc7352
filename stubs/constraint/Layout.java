// Stand-in for ConstraintLayout's ConstraintSet.Layout: the Layout tag's attributes and the view's role.
package constraint;

public class Layout extends TagAttributes {
    public boolean guideline;
    // -1 = not a barrier
    public int barrierType = -1;
}
