// Part of the com.obd.infrared stand-in: the unit a pattern is written in. Cycles counts periods
// of the carrier.
package com.obd.infrared.patterns;

public enum PatternType {
    Cycles
}
