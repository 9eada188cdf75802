// Stand-in for Google Analytics v3's logger: it keeps the level it is given.
package com.google.analytics.tracking.android;

public class Logger {
	public enum LogLevel { VERBOSE, INFO, WARNING, ERROR }

	public LogLevel logLevel = LogLevel.WARNING;

	public void setLogLevel(LogLevel level) {
		logLevel = level;
	}
}
