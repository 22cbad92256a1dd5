// Stand-in for the Leto library: a screen that owns the view group ads are placed in.
package com.vallavan.lib.leto.interfaces;

import android.view.ViewGroup;

public interface ILetoContainer {
    ViewGroup getAdContainer();
}
