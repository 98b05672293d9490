// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

/**
 * Stores plain Java ints that only the setters change; delete() is empty here, unlike pjsua2,
 * where it releases the native object.
 */
public class MathStat {
    private int n;
    public int getN() { return n; }
    public void setN(int value) { this.n = value; }
    private int max;
    public int getMax() { return max; }
    public void setMax(int value) { this.max = value; }
    private int min;
    public int getMin() { return min; }
    public void setMin(int value) { this.min = value; }
    private int last;
    public int getLast() { return last; }
    public void setLast(int value) { this.last = value; }
    private int mean;
    public int getMean() { return mean; }
    public void setMean(int value) { this.mean = value; }
    public void delete() { }
}
