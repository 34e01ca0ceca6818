/*
 * Contract with a single method, initAll, which takes no arguments and returns nothing.
 */
package com.jalnoren.plugins.interfaces;

public interface IInterstitialTest {

    void initAll();
}
