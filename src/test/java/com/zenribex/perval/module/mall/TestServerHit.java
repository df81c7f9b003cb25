package com.zenribex.perval.module.mall;

import com.lorvario.http.TestServer;

import stubs.ApiServer;

/**
 * The last request the server got on a path, and how many it got.
 */
final class TestServerHit {

	private final ApiServer.Hit hit;

	TestServerHit(String path) throws Exception {
		hit = TestServer.get().last(path);
	}

	String get(String field) {
		return hit.fields.get(field);
	}

	static int count(String path) throws Exception {
		int count = 0;
		for (ApiServer.Hit hit : TestServer.get().hits()) {
			if (hit.path.equals(path)) {
				count++;
			}
		}
		return count;
	}
}
