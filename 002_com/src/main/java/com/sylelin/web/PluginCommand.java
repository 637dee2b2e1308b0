/*
 * Callback that receives the id and parameter strings forwarded by Plugin.call.
 */
package com.sylelin.web;

public interface PluginCommand {
	public void call(String id, String param);
}
