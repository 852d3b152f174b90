// Stand-in for the com.obd.infrared library, which no registry serves: a small replacement
// written from this app's calls. detect() looks for the phone's ConsumerIrManager emitter, and
// transmit() hands carrier and pattern (in microseconds) to it. A device without an emitter gets
// the log transmitter, which writes what would have been sent to the log (tag "InfraRed").
package com.obd.infrared;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.util.Log;

import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;

public class InfraRed {

    private final Context context;
    private ConsumerIrManager irManager;

    public InfraRed(Context context) {
        this.context = context;
    }

    public TransmitterType detect() {
        ConsumerIrManager manager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        return manager != null && manager.hasIrEmitter() ? TransmitterType.ConsumerIr : TransmitterType.Log;
    }

    public void createTransmitter(TransmitterType type) {
        irManager = type == TransmitterType.ConsumerIr
                ? (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE) : null;
    }

    /**
     * ConsumerIrManager keeps no session, so there is nothing to open here or to close in stop().
     */
    public void start() {
    }

    public void stop() {
    }

    public void transmit(TransmitInfo info) {
        if (irManager != null) {
            irManager.transmit(info.frequency, info.pattern);
        } else {
            Log.i("InfraRed", "transmit " + info);
        }
    }
}
