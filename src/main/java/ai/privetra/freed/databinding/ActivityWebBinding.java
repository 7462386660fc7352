/*
 * Inflates the web screen's layout and resolves its three views once, so the activity reads fields
 * instead of calling findViewById again.
 */
package ai.privetra.freed.databinding;

import ai.privetra.freed.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

/**
 * View binding for layout activity_web, written by hand in the shape the build tools generate.
 */
public final class ActivityWebBinding {
    private final View rootView;
    public final RelativeLayout rlContainer;
    public final ContentLoadingProgressBar pbWeb;
    public final TextView tvVersion;

    private ActivityWebBinding(View rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id the layout lacks, and the field then stays null.
        this.rlContainer = rootView.findViewById(R.id.rl_container);
        this.pbWeb = rootView.findViewById(R.id.pb_web);
        this.tvVersion = rootView.findViewById(R.id.tv_version);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityWebBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root gets no layout params; the test
        // shows it later becomes the content view's first child.
        return new ActivityWebBinding(inflater.inflate(R.layout.activity_web, null, false));
    }
}
