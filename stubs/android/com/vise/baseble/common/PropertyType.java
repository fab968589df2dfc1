// Stand-in for the ViseBle BLE library: channel property types.
package com.vise.baseble.common;

public enum PropertyType {
    PROPERTY_NOTIFY
}
