/*
 * Callback for a change in the tab bar's selection, given the new tab index.
 */
package com.pridelix.wspay.ui.view;

public interface TabChangeListener {

    public void onTabSelected(int index);

}
