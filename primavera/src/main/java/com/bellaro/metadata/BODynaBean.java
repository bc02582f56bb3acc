/*
 * Subclasses BasicDynaBean without adding behaviour, and its constructor passes the DynaClass
 * straight to the superclass.
 */
package com.bellaro.metadata;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.DynaClass;

public class BODynaBean extends BasicDynaBean {
	public BODynaBean(DynaClass dynaClass) {
		super(dynaClass);
	}
}
