package com.lormevo;

import com.sylelin.ui.StoreActivity;

/**
 * Empty subclass: all behaviour is inherited from StoreActivity under this name.
 */
public class BasicMingStore extends StoreActivity {

}
