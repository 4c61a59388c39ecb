package com.selrirel.android.flashlight;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own ViewAnimator shadow keeps a displayed child of its own that never wraps, so a
 * TextSwitcher shows the wrong view. This shadow lets the framework's code run instead.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
