package com.j256.ormlite.logger;

/**
 * Logging interface with an output method and an enabled check for each log level.
 */
public interface Log {

	/**
	 * Output a debug level message.
	 */
	public void debug(String msg);

	/**
	 * Output a debug level message.
	 */
	public void debug(String msg, Throwable t);

	/**
	 * Output an error level message.
	 */
	public void error(String msg);

	/**
	 * Output an error level message.
	 */
	public void error(String msg, Throwable t);

	/**
	 * Output a fatal level message.
	 */
	public void fatal(String msg);

	/**
	 * Output a fatal level message.
	 */
	public void fatal(String msg, Throwable t);

	/**
	 * Output an info level message.
	 */
	public void info(String msg);

	/**
	 * Output an info level message.
	 */
	public void info(String msg, Throwable t);

	/**
	 * Return true if the logger is outputing debug messages.
	 */
	public boolean isDebugEnabled();

	/**
	 * Return true if the logger is outputing error messages.
	 */
	public boolean isErrorEnabled();

	/**
	 * Return true if the logger is outputing fatal messages.
	 */
	public boolean isFatalEnabled();

	/**
	 * Return true if the logger is outputing info messages.
	 */
	public boolean isInfoEnabled();

	/**
	 * Return true if the logger is outputing trace messages.
	 */
	public boolean isTraceEnabled();

	/**
	 * Return true if the logger is outputing warning messages.
	 */
	public boolean isWarnEnabled();

	/**
	 * Output a trace level message.
	 */
	public void trace(String msg);

	/**
	 * Output a trace level message.
	 */
	public void trace(String msg, Throwable t);

	/**
	 * Output a warning level message.
	 */
	public void warn(String msg);

	/**
	 * Output a warning level message.
	 */
	public void warn(String msg, Throwable t);

}
