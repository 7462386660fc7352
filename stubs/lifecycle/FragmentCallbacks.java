// Stand-in for the fragment library's lifecycle callbacks: a user overrides the events it wants.
package lifecycle;

import fragments.Fragment;
import fragments.FragmentHost;

public class FragmentCallbacks {
    /**
     * The library's callbacks take the FragmentManager first; most here take only the fragment.
     */
    public void onFragmentActivityCreated(Fragment f) {
    }

    public void onFragmentViewCreated(Fragment f) {
    }

    public void onFragmentViewStateChanged(Fragment f) {
    }

    public void onFragmentAttached(Fragment f) {
    }

    public void onFragmentCreated(Fragment f) {
    }

    public void onFragmentStarted(Fragment f) {
    }

    public void onFragmentResumed(Fragment f) {
    }

    public void onFragmentPaused(FragmentHost manager, Fragment f) {
    }

    public void onFragmentStopped(Fragment f) {
    }

    public void onFragmentSaveInstanceState(Fragment f) {
    }

    public void onFragmentDestroyed(FragmentHost manager, Fragment f) {
    }

    public void onFragmentDetached(Fragment f) {
    }
}
