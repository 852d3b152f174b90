// Part of the com.obd.infrared stand-in: a carrier frequency in Hz and its on/off pattern in
// microseconds, as ConsumerIrManager.transmit takes them.
package com.obd.infrared.transmit;

import java.util.Arrays;

public class TransmitInfo {

    public final int frequency;
    public final int[] pattern;

    public TransmitInfo(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }

    @Override
    public String toString() {
        return frequency + " Hz " + Arrays.toString(pattern);
    }
}
