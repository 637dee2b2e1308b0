/*
 * Empty subclass; all behaviour is inherited from MainActivity under this name.
 */
package com.lormevo;

import com.sylelin.ui.MainActivity;

public class QuickSelectGame extends MainActivity {
}
