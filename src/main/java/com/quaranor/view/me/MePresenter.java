/*
 * Declares no members; MeFragment's createPersenter returns null instead of an instance.
 */
package com.quaranor.view.me;

public class MePresenter {
}
