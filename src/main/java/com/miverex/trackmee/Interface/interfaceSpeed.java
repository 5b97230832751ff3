/*
 * Single-method interface that hands over a speed value as a String.
 */
package com.miverex.trackmee.Interface;

public interface interfaceSpeed {
    void sendSpeed(String speed);

}
