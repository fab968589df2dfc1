// Stand-in for the ViseBle BLE library: a BLE failure.
package com.vise.baseble.exception;

public class BleException extends Exception {
    public BleException(String message) {
        super(message);
    }
}
