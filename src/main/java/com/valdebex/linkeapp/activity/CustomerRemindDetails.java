/*
 * Empty activity subclass adding nothing to its base class.
 */
package com.valdebex.linkeapp.activity;

import com.valdebex.linkeapp.base.FBaseAct;

public class CustomerRemindDetails extends FBaseAct {

}
