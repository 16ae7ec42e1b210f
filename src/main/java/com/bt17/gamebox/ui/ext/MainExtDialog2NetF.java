/*
 * Empty base class of MainExtDialog2Ctrl; it adds no members.
 */
package com.bt17.gamebox.ui.ext;

public class MainExtDialog2NetF {
}
