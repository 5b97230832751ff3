/*
 * Receives a Gauge instance together with the isPercentage and isSpeed flags.
 */
package com.miverex.trackmee.Interface;

import com.miverex.trackmee.Gauge;

public interface OnSpeedChangeListener {
     void onSpeedChange(Gauge gauge, boolean isPercentage, boolean isSpeed);
}
