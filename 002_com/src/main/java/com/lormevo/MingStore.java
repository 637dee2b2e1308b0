/*
 * Empty subclass; all behaviour comes from StartupActivity under this class name.
 */
package com.lormevo;

import com.sylelin.ui.StartupActivity;

public class MingStore extends StartupActivity {
}
