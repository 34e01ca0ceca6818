/*
 * Contract with a single method, showNative, which returns a boolean.
 */
package com.jalnoren.plugins.interfaces;

public interface INative {

    boolean showNative();
}
