/*
 * Runnable base that owns an FHandler. run delegates to execute, so a provider can be handed to a
 * thread pool while its results flow back through that handler.
 */
package com.valdebex.linkeapp.network;

import com.valdebex.linkeapp.common.FHandler;

/**
 * 提供者
 */
public abstract class FProvider implements Runnable {

	protected FHandler fHandler;

	public FProvider() {
		fHandler = new FHandler();
	}

	public FProvider(FHandler.OnHandlerResponse ohr) {
		// Calling this() first creates the handler, so the listener is set on a non-null instance.
		this();
		fHandler.setOnHandlerResponse(ohr);
	}

	public void setFHandler(FHandler.OnHandlerResponse ohr) {
		fHandler.setOnHandlerResponse(ohr);
	}

	@Override
	public void run() {
		execute();
	}

	public abstract void execute();

	public abstract Object executeReturn();
}
