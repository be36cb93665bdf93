package com.dorviria.www.bean;

/**
 * Carries four independent double scores (total, appearance, performance and attitude) with plain
 * accessors; total is not computed from the other three, and each value defaults to 0.0 until set.
 */
public class ActorScoreBean extends BasisBean {

    private static final long serialVersionUID = 1L;

    private double total;
    private double appearance;
    private double performance;
    private double attitude;

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getAppearance() {
        return appearance;
    }

    public void setAppearance(double appearance) {
        this.appearance = appearance;
    }

    public double getPerformance() {
        return performance;
    }

    public void setPerformance(double performance) {
        this.performance = performance;
    }

    public double getAttitude() {
        return attitude;
    }

    public void setAttitude(double attitude) {
        this.attitude = attitude;
    }
}
