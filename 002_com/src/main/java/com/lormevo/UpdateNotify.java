/*
 * Empty subclass; all behaviour is inherited from UpdateService under this name.
 */
package com.lormevo;

import com.sylelin.ui.UpdateService;

public class UpdateNotify extends UpdateService {
}
