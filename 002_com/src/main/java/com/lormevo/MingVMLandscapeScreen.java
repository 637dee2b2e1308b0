/*
 * Empty subclass; all behaviour is inherited from GameActivity under this name.
 */
package com.lormevo;

import com.sylelin.launch.GameActivity;

public class MingVMLandscapeScreen extends GameActivity {
}
