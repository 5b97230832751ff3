/*
 * Returns the label text for one tick, given its index and the tick total.
 */
package com.miverex.trackmee.Interface;

public interface OnPrintTickLabel {
  String getTickLabel(int tick, int total);
}
