/*
 * Declares an empty rank fragment that only inherits UserBaseFragment behaviour.
 */
package com.zenribex.perval.module.home.fragment;

public class PotentialWorRankFragment extends UserBaseFragment {
}
