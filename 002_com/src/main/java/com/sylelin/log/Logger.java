package com.sylelin.log;

/**
 * Logging facade. Logging is switched off in this build, so every call does
 * nothing and reports zero bytes written.
 */
public class Logger {
	/**
	 * @param source
	 * @param level
	 * @return always false, logging is disabled
	 */
	public static boolean isEnabled(String source, int level) {

		// Callers can use this to skip building costly messages; since it always returns false,
		// such guarded code never runs.
		return false;
	}

	/**
	 * @param from source
	 * @param text message
	 */
	public static int logError(String from, String text, Throwable th) {
		// Returns zero whatever is passed, including null text or throwable, so nothing from th is
		// kept.
		return 0;
	}

	/**
	 * @param from source
	 * @param text message
	 */
	public static int logDebug(String from, String text) {
		return 0;
	}

	/**
	 * @param from source
	 * @param msg  message
	 */
	public static int logVerbose(String from, String msg) {
		return 0;
	}

	/**
	 * @param from source
	 * @param msg  message
	 */
	public static int logInfo(String from, String msg) {
		return 0;
	}

	/**
	 * @param from source
	 * @param msg  message
	 */
	public static int logWarn(String from, String msg) {
		return 0;
	}

	/**
	 * @param from source
	 * @param msg  message
	 */
	public static int logWarning(String from, String msg, Throwable th) {
		return 0;
	}

	/**
	 * Fatal
	 * 
	 * @param from source
	 * @param msg  message
	 */
	public static int logFatal(String from, String msg) {
		return 0;
	}
}
