// Stand-in for the fragment library's Fragment: the manager it was added to.
package fragments;

public class Fragment {
    private final FragmentHost manager;

    public Fragment(FragmentHost manager) {
        this.manager = manager;
    }

    public FragmentHost getFragmentManager() {
        return manager;
    }
}
