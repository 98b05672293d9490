// Stand-in for the native pjsip Java binding (pjsua2): plain value holder
package org.pjsip.pjsua2;

/**
 * Keeps the values only as Java fields; delete() does nothing here, while pjsua2's delete()
 * releases the underlying native object.
 */
public class LogConfig {
    private int level = 5;
    public int getLevel() { return level; }
    public void setLevel(int value) { this.level = value; }
    private int consoleLevel = 4;
    public int getConsoleLevel() { return consoleLevel; }
    public void setConsoleLevel(int value) { this.consoleLevel = value; }
    private long decor;
    public long getDecor() { return decor; }
    public void setDecor(long value) { this.decor = value; }
    private LogWriter writer;
    public LogWriter getWriter() { return writer; }
    public void setWriter(LogWriter value) { this.writer = value; }
    public void delete() { }
}
