/*
 * Maps an engine interface class to a new instance of its implementation on each call, so callers
 * never share state through it.
 */
package com.cysano.framework.factory;

import com.cysano.engin.BaseAppEngine;
import com.cysano.engin.GongHuoShangAppEngine;
import com.cysano.engin.OrderAppEngine;
import com.cysano.engine.impl.BaseAppEngineImpl;
import com.cysano.engine.impl.GongHuoShangAppEngineImpl;
import com.cysano.engine.impl.OrderAppEngineImpl;

/**
 * Gives the implementation of an engine interface. Never throws: an unknown interface gives null.
 */
public class EngineFactory {

	public static <T> T getImpl(Class<T> clazz) {
		Object impl = null;
		if (clazz == BaseAppEngine.class) {
			impl = new BaseAppEngineImpl();
		} else if (clazz == OrderAppEngine.class) {
			impl = new OrderAppEngineImpl();
		} else if (clazz == GongHuoShangAppEngine.class) {
			impl = new GongHuoShangAppEngineImpl();
		}
		// For null or unknown classes impl stays null, and isInstance(null) is false, so null is
		// returned without reaching cast.
		return clazz != null && clazz.isInstance(impl) ? clazz.cast(impl) : null;
	}
}
