/*
 * Reports one visit to the visit API off the main thread, sending the target id as a string plus
 * the category and position. The task's result is null whether or not the report succeeds.
 */
package com.zenribex.perval.task;

import com.lorvario.http.visit.VisitApi;
import com.lorvario.task.ParallelAsyncTask;

/**
 * 访问日志上报
 */
public class ReportVisitTask extends ParallelAsyncTask<Void, Void, String> {

	private long targetId;
	private String category;
	private int position;

	public ReportVisitTask(long id, String newsCategory, int pos) {
		this.category = newsCategory;
		this.position = pos;
		this.targetId = id;
	}

	@Override
	protected String doInBackground(Void... params) {
		return submitAction(params);
	}

	/**
	 * Subclasses may override this; any exception from the report is swallowed.
	 */
	protected String submitAction(Void... params) {
		try {
			VisitApi.getInstance().reportVisit(String.valueOf(targetId), category, position);
		} catch (Exception e) {
			return null;
		}
		return null;
	}

}
