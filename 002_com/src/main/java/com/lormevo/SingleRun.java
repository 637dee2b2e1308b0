/*
 * Empty subclass; all behaviour is inherited from PromoActivity under this name.
 */
package com.lormevo;

import com.sylelin.ui.PromoActivity;

public class SingleRun extends PromoActivity {

}
