// Part of the com.obd.infrared stand-in: the emitter found on the device.
package com.obd.infrared.transmit;

public enum TransmitterType {
    ConsumerIr,
    Log
}
