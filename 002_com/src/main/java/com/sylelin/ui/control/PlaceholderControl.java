/*
 * An empty class with no fields or methods.
 */
package com.sylelin.ui.control;

public class PlaceholderControl
{
}
