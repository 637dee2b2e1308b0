/*
 * Empty subclass that exposes DetailActivity's inherited behaviour under this class name.
 */
package com.lormevo;

import com.sylelin.ui.DetailActivity;

public class DetailShow extends DetailActivity
{

}
