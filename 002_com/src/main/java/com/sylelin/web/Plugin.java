/*
 * Bridges callers to an Activity and a PluginCommand: call forwards its arguments to the command,
 * while open launches an intent for http or tel links.
 */
package com.sylelin.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Plugin {
	Activity act;
	PluginCommand commad;

	public Plugin(Activity act, PluginCommand commad) {
		this.act = act;
		this.commad = commad;
	}

	public void call(String id, String param) {
		commad.call(id, param);
	}

	public void open(String param) {
		// Prefixes match case-insensitively, but the param is parsed in its original case; other
		// schemes, such as https, start nothing.
		String s = param.toLowerCase();
		Intent it = null;
		if (s.startsWith("http://")) {
			Uri uri = Uri.parse(param);
			it = new Intent(Intent.ACTION_VIEW, uri);
		}
		if (s.startsWith("tel:")) {
			Uri uri = Uri.parse(param);
			it = new Intent(Intent.ACTION_DIAL, uri);
		}
		if (it != null)
			act.startActivity(it);
	}

}
