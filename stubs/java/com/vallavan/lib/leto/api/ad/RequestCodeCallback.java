// Stand-in for the Leto library: told which request code an ad uses for a permission screen.
package com.vallavan.lib.leto.api.ad;

public interface RequestCodeCallback {
    void onRequestingCode(int requestCode);
}
