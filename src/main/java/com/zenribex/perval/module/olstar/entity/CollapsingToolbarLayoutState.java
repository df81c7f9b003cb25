package com.zenribex.perval.module.olstar.entity;

/**
 * Where the card page's collapsing header stands.
 */
public enum CollapsingToolbarLayoutState {
    EXPANDED, COLLAPSED, INTERNEDIATE
}
