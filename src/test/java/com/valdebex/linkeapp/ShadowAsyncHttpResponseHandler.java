package com.valdebex.linkeapp;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;

/**
 * android-async-http 1.4.4 reaches its response handler only through a weak reference once the
 * request is done. A device's main looper takes the answer at once; Robolectric's runs only when a
 * test lets it, and a garbage collection in between drops the answer. This keeps each handler for
 * the length of its test, as the device's prompt looper in effect does.
 */
@Implements(AsyncHttpResponseHandler.class)
public class ShadowAsyncHttpResponseHandler {
	private static final List<AsyncHttpResponseHandler> ALIVE = Collections.synchronizedList(new ArrayList<>());

	@RealObject
	private AsyncHttpResponseHandler real;

	@Implementation
	protected void __constructor__() {
		Shadow.invokeConstructor(AsyncHttpResponseHandler.class, real);
		ALIVE.add(real);
	}

	@Resetter
	public static void reset() {
		ALIVE.clear();
	}
}
