/*
 * Service side of the RemoteService binder interface, passing status queries and callback
 * registration through to SubPushService.
 */
package com.zenribex.perval.subpush;

class SubPushServiceStub extends RemoteService.RemoteServiceStub {
	final SubPushService service;

	SubPushServiceStub(SubPushService service) {
		this.service = service;
	}

	@Override
	public int queryStatus(String client_id) {
		return service.checkStatus(client_id);
	}

	@Override
	public void register(ReceivedCallback callback) {
		// Under SubPushService.lock, registration, the registered flag and the pendingCount reset
		// happen together; a positive count sends one /ok request.
		synchronized (SubPushService.lock) {
			service.pushClient.register(callback);
			service.registered = true;
			if (service.pendingCount > 0)
				service.send("{\"reqDo\":\"/ok\"}");
			service.pendingCount = 0;
		}
	}

	@Override
	public void unregister(ReceivedCallback callback) {
		service.pushClient.unregister(callback);
	}
}
