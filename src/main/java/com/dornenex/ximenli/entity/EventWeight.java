package com.dornenex.ximenli.entity;

/**
 * EventBus event for a weighing: weight in kg and the measured impedance.
 */
public class EventWeight {

    private final double weightKG;
    private final int impedance;

    public EventWeight(double weightKG, int impedance) {
        this.weightKG = weightKG;
        this.impedance = impedance;
    }

    public double getWeightKG() {
        return weightKG;
    }

    public int getImpedance() {
        return impedance;
    }

    @Override
    public String toString() {
        return "EventWeight{weightKG=" + weightKG + ", impedance=" + impedance + "}";
    }
}
