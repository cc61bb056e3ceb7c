/*
 * Stand-in for the GPU: a GL10 that draws nothing and only hands out texture names, for the start
 * and the tests, where no GL context exists.
 */
package com.melverio.host;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class StandInGL {

	public static GL10 create() {
		final int[] nextName = { 1 };
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures") && args[1] instanceof int[]) {
						int[] names = (int[]) args[1];
						for (int i = 0; i < (Integer) args[0]; i++) {
							names[(Integer) args[2] + i] = nextName[0]++;
						}
					}
					Class<?> type = method.getReturnType();
					if (type == int.class) {
						return 0;
					}
					if (type == boolean.class) {
						return false;
					}
					return type == String.class ? "" : null;
				});
	}
}
