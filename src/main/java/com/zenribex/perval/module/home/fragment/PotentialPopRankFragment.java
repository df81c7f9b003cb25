package com.zenribex.perval.module.home.fragment;

//潜力人气
public class PotentialPopRankFragment extends UserBaseFragment {
}
