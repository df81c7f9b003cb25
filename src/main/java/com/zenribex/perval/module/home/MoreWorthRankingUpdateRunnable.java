package com.zenribex.perval.module.home;

class MoreWorthRankingUpdateRunnable implements Runnable {
	final MoreWorthRankingLoadTask loadTask;

	MoreWorthRankingUpdateRunnable(MoreWorthRankingLoadTask loadTask) {
		this.loadTask = loadTask;
	}

	@Override
	public void run() {
		if (loadTask.activity.rankingResult != null
				&& loadTask.activity.rankingResult.size() > 0) {
			loadTask.activity.adapter.setList(loadTask.activity.rankingResult);
		}
		loadTask.activity.listView.j();
		// The second argument is true when there is no result or fewer rows than were asked for,
		// so 30 rows of 50 gives true.
		loadTask.activity.listView
				.c(true,
						(loadTask.activity.rankingResult == null || loadTask.activity.rankingResult
								.size() < loadTask.activity.pageSize));
	}
}
