// Stand-in for the native pjsip Java binding (pjsua2): receives the library's log lines
package org.pjsip.pjsua2;

public class LogWriter {
    public void write(LogEntry entry) { }
    public void delete() { }
}
