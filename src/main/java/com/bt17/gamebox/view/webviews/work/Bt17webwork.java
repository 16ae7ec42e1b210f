/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.bt17.gamebox.view.webviews.work;

public class Bt17webwork {
}
