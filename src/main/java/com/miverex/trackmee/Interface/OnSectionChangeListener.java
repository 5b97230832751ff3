/*
 * Receives the previous and current section, each passed as a byte.
 */
package com.miverex.trackmee.Interface;

public interface OnSectionChangeListener {
     void onSectionChangeListener(byte lastSection, byte currentSection);
}
