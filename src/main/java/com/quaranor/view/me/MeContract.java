/*
 * Declares no members, so an implementing class is bound to nothing.
 */
package com.quaranor.view.me;

public interface MeContract {

}
