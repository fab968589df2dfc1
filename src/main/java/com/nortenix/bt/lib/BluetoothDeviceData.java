/*
 * Holds a Bluetooth device's name and address as package-private strings, both empty unless the
 * constructor sets them.
 */
package com.nortenix.bt.lib;

public class BluetoothDeviceData {
	public BluetoothDeviceData() {
		deviceName = "";
		deviceAddress = "";
	}
	
	public BluetoothDeviceData(String name, String address) {
		this.deviceName = name;
		this.deviceAddress = address;
		
	}

	String deviceName ="";
	String deviceAddress="";
	
};
