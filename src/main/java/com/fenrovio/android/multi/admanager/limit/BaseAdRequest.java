/*
 * Tracks one ad request through an idle, running, completed or failed state and holds its type,
 * placement, random request id and listener. start moves the request to running and hands off to
 * the subclass's doLoad. notifySuccess and notifyFailure then move it to its end state and tell
 * the listener.
 */
package com.fenrovio.android.multi.admanager.limit;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;

import java.util.UUID;

public abstract class BaseAdRequest {
	public static final int AD_TYPE_ACTIVITY = 2;
	public static final int AD_TYPE_FULLSCREEN_APP_OPEN = 5;
	public static final int AD_TYPE_CUSTOM = 7;

	private static final int STATE_IDLE = 0;
	private static final int STATE_RUNNING = 1;
	private static final int STATE_COMPLETED = 2;
	private static final int STATE_FAILED = 3;

	@NonNull
	private int state = STATE_IDLE;

	/**
	 * A fresh random id for each request instance, passed on to loaders and show reports.
	 */
	protected final UUID requestId = UUID.randomUUID();

	protected final int type;

	@NonNull
	protected final String placement;

	@NonNull
	protected AdStateListener listener;

	public BaseAdRequest(int type, @NonNull String placement, @NonNull AdStateListener listener) {
		this.type = type;
		this.placement = placement;
		this.listener = listener;
	}

	/**
	 * True only between start and the first load result, since notifySuccess and notifyFailure
	 * both leave the running state.
	 */
	public boolean isReady() {
		return state == STATE_RUNNING;
	}

	protected void notifySuccess(int retryTime, AdDataInfo adDataInfo, BaseAdInstance adInstance) {
		state = STATE_COMPLETED;
		listener.onAdLoaded(retryTime, placement, adDataInfo, adInstance);
	}

	protected void notifyFailure(int retryTime, String placementId) {
		state = STATE_FAILED;
		listener.onAdLoadFailed(retryTime, placementId);
	}

	public void start() {
		state = STATE_RUNNING;
		doLoad();
	}

	public void setListener(@NonNull AdStateListener listener) {
		this.listener = listener;
	}

	protected abstract void doLoad();
}
