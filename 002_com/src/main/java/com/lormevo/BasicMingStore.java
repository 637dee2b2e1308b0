package com.lormevo;

import com.sylelin.ui.MainActivity2;

/**
 * Empty subclass: all behaviour is inherited from MainActivity2 under this name.
 */
public class BasicMingStore extends MainActivity2 {

}
