// Part of the com.obd.infrared stand-in: prepares a pattern for the detected transmitter. Both
// ConsumerIrManager and the log transmitter take microseconds.
package com.obd.infrared.patterns;

import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;

public class PatternAdapter {

    public PatternAdapter(TransmitterType transmitterType) {
    }

    public TransmitInfo createTransmitInfo(PatternConverter converter) {
        return new TransmitInfo(converter.frequency, converter.toMicroseconds());
    }
}
