// Stand-in for xUtils 2 (com.lidroid.xutils) ViewUtils: sets each @ViewInject field by reflection.
package com.lidroid.xutils;

import java.lang.reflect.Field;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

public class ViewUtils {

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(Object handler, View view) {
		for (Class<?> c = handler.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			if (c.getName().startsWith("android.")) {
				break;
			}
			// Only @ViewInject fields are set here, whereas xUtils also wires event annotations
			// such as @OnClick.
			for (Field f : c.getDeclaredFields()) {
				ViewInject vi = f.getAnnotation(ViewInject.class);
				if (vi == null) {
					continue;
				}
				try {
					f.setAccessible(true);
					f.set(handler, view.findViewById(vi.value()));
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
