// Stand-in for the Leto library: a screen that hands out its ILetoContainer.
package com.vallavan.lib.leto.interfaces;

public interface ILetoContainerProvider {
    ILetoContainer getLetoContainer();
}
