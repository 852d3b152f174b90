// Part of the com.obd.infrared stand-in: turns a pattern counted in carrier cycles (the only
// PatternType here) into microseconds, one cycle lasting 1000000 / frequency microseconds, rounded
// to the nearest one.
package com.obd.infrared.patterns;

public class PatternConverter {

    final int frequency;
    private final int[] pattern;

    public PatternConverter(PatternType type, int frequency, int... pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }

    int[] toMicroseconds() {
        int[] microseconds = new int[pattern.length];
        for (int i = 0; i < pattern.length; i++) {
            microseconds[i] = (int) Math.round(pattern[i] * 1000000.0 / frequency);
        }
        return microseconds;
    }
}
