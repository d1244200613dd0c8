/*
 * Single-method callback; implementers react in gotItClicked, which receives no arguments.
 */
package com.evnelio.helper.ShowTips;

public interface ShowTipsViewInterface {
    void gotItClicked();
}
