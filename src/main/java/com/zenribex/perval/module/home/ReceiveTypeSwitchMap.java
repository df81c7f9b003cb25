/*
 * Lookup table from each ReceiveModelTypeEnum ordinal to a case number: sys_auto_push maps to 1,
 * private_chat_record to 2, and every other constant to 0.
 */
package com.zenribex.perval.module.home;

import com.zenribex.perval.subpush.ReceiveModelTypeEnum;

/**
 * Maps receive model types to switch case indices.
 */
class ReceiveTypeSwitchMap {
	static final int[] RECEIVE_MODEL_TYPES = new int[ReceiveModelTypeEnum.values().length];

	static {
		// Each NoSuchFieldError is caught so that a missing enum constant leaves its slot at 0
		// instead of failing class initialization.
		try {
			RECEIVE_MODEL_TYPES[ReceiveModelTypeEnum.sys_auto_push.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			RECEIVE_MODEL_TYPES[ReceiveModelTypeEnum.private_chat_record.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
	}
}
