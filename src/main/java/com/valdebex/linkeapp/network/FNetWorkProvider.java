/*
 * Adapts an FNetWorkEntity into an FProvider, so the request runs on whatever thread calls execute
 * or run, with results going to the inherited handler.
 */
package com.valdebex.linkeapp.network;

import com.valdebex.linkeapp.common.FHandler;

public class FNetWorkProvider extends FProvider {

	public FNetWorkEntity fNetWorkEntity;

	public FNetWorkProvider() {
	}

	public FNetWorkProvider(FNetWorkEntity fNetWorkEntity, FHandler.OnHandlerResponse ohr) {
		super(ohr);
		this.fNetWorkEntity = fNetWorkEntity;
	}

	@Override
	public void execute() {
		// With no entity set, as after the no-arg constructor, nothing runs and no message is
		// sent.
		if (fNetWorkEntity != null) {
			fNetWorkEntity.execute(fHandler);
		}
	}

	@Override
	public Object executeReturn() {
		return null;
	}
}
