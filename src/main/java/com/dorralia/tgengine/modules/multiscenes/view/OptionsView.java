/*
 * Declares an empty public class with no declared fields or methods.
 */
package com.dorralia.tgengine.modules.multiscenes.view;

public class OptionsView {
}
