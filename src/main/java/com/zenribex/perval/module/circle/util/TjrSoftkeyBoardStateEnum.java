package com.zenribex.perval.module.circle.util;

/**
 * What the chat's bottom panel shows under the input: nothing (the keyboard, if any), the faces or
 * the more panel (a picture …).
 */
public enum TjrSoftkeyBoardStateEnum {
	showNothing,
	showFace,
	showMore
}
