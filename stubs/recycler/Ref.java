// Stand-in for the list toolkit's tracked item position (moved by insertRange/deleteRange).
package recycler;

public final class Ref {
    public int position;

    public Ref(int position) {
        this.position = position;
    }
}
